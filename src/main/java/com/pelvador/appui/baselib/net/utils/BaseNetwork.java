package com.pelvador.appui.baselib.net.utils;

import android.text.TextUtils;

import com.pelvador.appui.baselib.net.CloudApiConstant;
import com.pelvador.appui.baselib.service.login.AccountManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the Cloud API request that VHNetApi.doPost(Map, callback) sends: the full URL
 * (CloudApiConstant.API_HOST joined with the path, which may or may not start with '/') and the
 * form parameters, to which the logged-in user's token is added as "token" unless the caller set
 * it.
 */
public class BaseNetwork {

    private static final String KEY_URL = "url";
    private static final String KEY_PARAMS = "params";

    public static Map<String, Object> getBaseRequest(Map<String, String> params, String path) {
        Map<String, String> form = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        if (!form.containsKey("token")) {
            String token = AccountManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                form.put("token", token);
            }
        }
        Map<String, Object> request = new HashMap<>();
        request.put(KEY_URL, joinUrl(CloudApiConstant.API_HOST, path));
        request.put(KEY_PARAMS, form);
        return request;
    }

    private static String joinUrl(String host, String path) {
        String h = host == null ? "" : host;
        while (h.endsWith("/")) {
            h = h.substring(0, h.length() - 1);
        }
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return h + "/" + p;
    }
}
