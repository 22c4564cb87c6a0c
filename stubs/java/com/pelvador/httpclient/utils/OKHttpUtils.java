// Stand-in for the maker's HTTP client helpers: one shared OkHttp 3 client.
package com.pelvador.httpclient.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OKHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient createOkClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
