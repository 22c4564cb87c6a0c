/*
 * Builds the Retrofit client for the vss API through a lazily created singleton. getApiService
 * normalises the host and area into one base URL, attaches an OkHttp client with 15-second connect
 * and read timeouts, and creates the VssApiRx proxy with fastjson conversion and RxJava2 call
 * adaptation. It reads VssApiConstant and builds a new client and proxy on every call, so it must
 * run after the host and area are set. getRequestBody is a separate static helper that
 * form-encodes a parameter map for those calls.
 */
package com.pelvador.appui.baselib.vss.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit service for VssApiRx on VssApiConstant.API_HOST + API_AREA (set by
 * VssSdk.init). fastjson converts the envelopes, so a JSON object in the data of a
 * ResponseJe&lt;String&gt; arrives as its JSON text.
 */
public class HttpManager {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile HttpManager instance;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {
    }

    public VssApiRx getApiService() {
        String host = VssApiConstant.API_HOST;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        String area = VssApiConstant.API_AREA.startsWith("/") ? VssApiConstant.API_AREA : "/" + VssApiConstant.API_AREA;
        if (!area.endsWith("/")) {
            area = area + "/";
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(host + area)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(VssApiRx.class);
    }

    /**
     * Form-encodes the map; null values are sent as empty strings.
     */
    public static FormBody getRequestBody(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are skipped because FormBody.Builder.add throws on a
                // null name, and a null value is replaced by "" for the same reason.
                if (entry.getKey() != null) {
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        return builder.build();
    }
}
