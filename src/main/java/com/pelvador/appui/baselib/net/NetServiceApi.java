package com.pelvador.appui.baselib.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit on one base URL, with the RxJava 2 adapter and fastjson conversion.
 */
public class NetServiceApi {
    private final Retrofit retrofit;

    private NetServiceApi(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Trailing slashes are collapsed to one, so a host given with its own '/' plus the caller's
     * '/' still resolves relative paths from the host root.
     */
    public static NetServiceApi create(String baseUrl) {
        String url = baseUrl;
        while (url.endsWith("//")) {
            url = url.substring(0, url.length() - 1);
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return new NetServiceApi(url);
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
