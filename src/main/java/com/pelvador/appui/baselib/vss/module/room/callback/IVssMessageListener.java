/*
 * Listener for room messages delivered as MessageData and for errors carrying a code and text.
 */
package com.pelvador.appui.baselib.vss.module.room.callback;

import com.pelvador.appui.baselib.vss.data.MessageData;

public interface IVssMessageListener {
    /**
     * String tags for message service types such as im, document, room, online and custom, kept as
     * constants so callers compare by name.
     */
    public static final String MESSAGE_SERVICE_TYPE_IM = "service_im";
    public static final String MESSAGE_SERVICE_TYPE_DOCUMENT = "service_document";
    public static final String MESSAGE_SERVICE_TYPE_ROOM = "service_room";
    public static final String MESSAGE_SERVICE_TYPE_ONLINE = "service_online";
    public static final String MESSAGE_SERVICE_TYPE_CUSTOM = "service_custom";
    public static final String MESSAGE_SERVICE_TYPE_ALL = "service_all";

    void onMessage(MessageData messageData);
    void onError(int code, String message);
}
