/*
 * Holds the same two chat paths as UrlConstants, under another class.
 */
package com.pelvador.appui.chat.network;

public class UrlConstantsV3 {

    public static final String VSS_CHAT_LISTS = "/chat/list";
    public static final String VSS_CHAT_UPLOAD = "/chat/upload";
}
