package com.pelvador.appui.baselib.vss.data;

/**
 * Response envelope {code, msg, data, key}. Code 200 is success; key, when set, names a localised
 * message that replaces msg.
 */
public class ResponseJe<T> {
    private int code;
    private String msg;
    private T data;
    private String key;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
