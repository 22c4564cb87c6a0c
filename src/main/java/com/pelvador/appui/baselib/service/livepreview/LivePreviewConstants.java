/*
 * Holds the string keys shared by live preview code; a constant's name can differ from the string
 * it holds.
 */
package com.pelvador.appui.baselib.service.livepreview;

public class LivePreviewConstants {

    public static final String KEY_IL_ID = "room_id";
    public static final String KEY_ROLE_NAME = "role_name";
    public static final String KEY_PASSWORD = "password";

}
