/*
 * Key strings for the room id, the token and the ilId values.
 */
package com.pelvador.appui.baselib.service.rtcLive;

public class BroadCastGroupConstants {
    public static final String KEY_ID = "roomId";
    public static final String KEY_TOKEN = "vssToken";
    public static final String KEY_ILID = "ilId";
}
