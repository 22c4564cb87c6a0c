/*
 * Holds a stream number and a push address read from a JSON object.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponsePushInfo implements Serializable {

    private String stream_number;
    private String push_address;

    /**
     * optString stores "" for either key when it is missing, and a null jsonObject throws
     * NullPointerException here.
     */
    public ResponsePushInfo(JSONObject jsonObject) {
        this.stream_number = jsonObject.optString("stream_number");
        this.push_address = jsonObject.optString("push_address");
    }

    public String getStream_number() {
        return stream_number;
    }

    public void setStream_number(String stream_number) {
        this.stream_number = stream_number;
    }

    public String getPush_address() {
        return push_address;
    }

    public void setPush_address(String push_address) {
        this.push_address = push_address;
    }
}
