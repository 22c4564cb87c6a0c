package com.pelvador.appui.baselib.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Request bodies for the Cloud API Retrofit calls.
 */
public class CloudHttpManager {

    /**
     * Form-encodes the map; null values are sent as empty strings.
     */
    public static RequestBody getRequestBody(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        return builder.build();
    }
}
