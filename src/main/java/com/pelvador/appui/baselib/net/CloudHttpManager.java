package com.pelvador.appui.baselib.net;

import com.pelvador.appui.baselib.vss.api.HttpManager;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Request bodies for the Cloud API Retrofit calls.
 */
public class CloudHttpManager {

    /**
     * Form-encodes the map, as the vss calls do.
     */
    public static RequestBody getRequestBody(HashMap<String, String> params) {
        return HttpManager.getRequestBody(params);
    }
}
