/*
 * Paths of the chat list and chat upload endpoints that ChatNetWrapper uses.
 */
package com.pelvador.appui.chat.network;

public class UrlConstants {
    public static final String VSS_CHAT_LISTS = "/chat/list";
    public static final String VSS_CHAT_UPLOAD = "/chat/upload";
}
