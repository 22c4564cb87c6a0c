/*
 * An immutable room message handed to IVssMessageListener: the constructor fixes the event type,
 * the payload and the raw IM message, and only getters follow. The payload is an Object whose
 * class depends on the type; ProxyVssMessageListener may store a VssMessageChatData, a
 * VssMessageSignData, a JSONObject or the raw info.
 */
package com.pelvador.appui.baselib.vss.data;

/**
 * 房间消息。type 是事件名（IM 消息 data 里的 type），t 是按类型转换后的内容，
 * imMessageInfo 是原始 IM 消息。
 */
public class MessageData {
    private String type;
    private Object t;
    private ResponseImMessageInfo imMessageInfo;

    public MessageData(String type, Object t, ResponseImMessageInfo imMessageInfo) {
        this.type = type;
        this.t = t;
        this.imMessageInfo = imMessageInfo;
    }

    public String getType() {
        return type;
    }

    public Object getT() {
        return t;
    }

    public ResponseImMessageInfo getImMessageInfo() {
        return imMessageInfo;
    }
}
