/*
 * Retrofit interface whose sendLike POSTs the given body to the LIKE path relative to the base URL
 * and emits the wrapped response.
 */
package com.pelvador.appui.like.network;

import com.pelvador.appui.baselib.vss.data.ResponseJe;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LikeApi {
    @POST(LikeConstants.LIKE)
    public Observable<ResponseJe<String>> sendLike(@Body RequestBody body);
}
