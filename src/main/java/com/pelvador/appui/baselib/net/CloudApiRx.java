/*
 * Declares the room-info request: a POST to the CLOUD_GET_ROOM_INFO path, resolved against the
 * service's base URL, with the given body. Its answer is observed as a ResponseJe wrapping
 * InavGetRoomInfo.
 */
package com.pelvador.appui.baselib.net;

import com.pelvador.appui.baselib.network.UrlConstants;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseJe;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service of the Cloud API (host CloudApiConstant.API_HOST).
 */
public interface CloudApiRx {

    @POST(UrlConstants.CLOUD_GET_ROOM_INFO)
    Observable<ResponseJe<InavGetRoomInfo>> getRoomInfo(@Body RequestBody body);
}
