/*
 * Chat paths in which the upload path has an extra /api prefix.
 */
package com.pelvador.appui.chat.network;

public class UrlConstantsV4 {
    public static final String VSS_CHAT_LISTS = "/chat/list";
    public static final String VSS_CHAT_UPLOAD = "/api/chat/upload";
}
