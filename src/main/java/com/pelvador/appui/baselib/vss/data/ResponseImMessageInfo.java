/*
 * Raw IM message bean with one getter and setter per JSON key. fastjson fills it, and
 * ProxyVssMessageListener reads sender_id, msg_id, date_time, data and context from it when
 * building a MessageData payload.
 */
package com.pelvador.appui.baselib.vss.data;

/**
 * IM 原始消息，由 fastjson 解析。data 和 context 是 JSON 文本（对象也会被转成文本）。
 * type 是通道类型：service_im（聊天）或 service_custom（自定义消息和房间事件）。
 */
public class ResponseImMessageInfo {
    private String type;
    private String sender_id;
    /**
     * Parsed again downstream as a JSONObject; when the text is not a JSON object, the raw text
     * itself becomes the chat text.
     */
    private String data;
    private String context;
    private String date_time;
    private String msg_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
