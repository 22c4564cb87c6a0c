// Stand-in for the maker's HTTP API: POSTs the form with OkHttp 3 and hands the response (its body
// already read) or the failure to the callback on the main thread.
package com.pelvador.httpclient.api;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.utils.OKHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VHNetApi {

    private static final VHNetApi INSTANCE = new VHNetApi();

    public static VHNetApi getNetApi() {
        return INSTANCE;
    }

    public void doPost(IVHRequest request, Callback callback) {
        post(request.getUrl(), request.getFormParas(), callback);
    }

    /**
     * The map holds the full URL under "url" and the form parameters (a map) under "params".
     */
    public void doPost(Map<String, Object> request, Callback callback) {
        Object params = request.get("params");
        post((String) request.get("url"), params instanceof Map ? (Map<?, ?>) params : null, callback);
    }

    private void post(String url, Map<?, ?> params, final Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        final Call call;
        try {
            call = OKHttpUtils.createOkClient().newCall(new Request.Builder().url(url).post(form.build()).build());
        } catch (RuntimeException e) {
            // no or malformed URL
            failOnMain(null, new IOException("bad url: " + url, e), callback);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                failOnMain(c, e, callback);
            }

            @Override
            public void onResponse(final Call c, Response response) {
                final Response read;
                try {
                    // The body is read here, off the main thread.
                    ResponseBody body = response.body();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    read = response.newBuilder()
                            .body(ResponseBody.create(body == null ? null : body.contentType(), bytes))
                            .build();
                } catch (IOException e) {
                    failOnMain(c, e, callback);
                    return;
                } finally {
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        try {
                            callback.onResponse(c, read);
                        } catch (IOException e) {
                            callback.onFailure(c, e);
                        }
                    }
                });
            }
        });
    }

    private void failOnMain(final Call call, final IOException e, final Callback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, e);
            }
        });
    }
}
