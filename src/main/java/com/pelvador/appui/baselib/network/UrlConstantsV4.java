/*
 * Gives /v4 versions of the request paths. The field names match those in UrlConstants, so
 * replacing one class with the other in a reference changes only the API version. This class
 * covers a subset: it has no screen-ad path and none of the lottery, goods, prize or
 * room-statistics paths.
 */
package com.pelvador.appui.baselib.network;

public class UrlConstantsV4 {
    // 互动请求地址v4
    public static final String INTERACTIVE_USER_LIST_API = "/v4/api/inav/get-user-list";
    public static final String VSS_SET_DEVICE_STATUS = "/v4/api/inav/set-device-status";
    public static final String VSS_SET_DEVICE = "/v4/api/inav/set-device";
    /**
     * Here the user-status path keeps the /v4/api layout of its neighbours, unlike the /v2 path in
     * UrlConstants.
     */
    public static final String VSS_GET_USER_STATUS = "/v4/api/inav/get-user-status";
    public static final String VSS_ROOM_GET_ATTRIBUTES = "/v4/api/room/get-attributes";
    public static final String VSS_SPEAK = "/v4/api/inav/speak";
    public static final String VSS_ROOM_START_LIVE = "/v4/api/room/start-live";
    public static final String VSS_SET_HANDSUP = "/v4/api/inav/set-handsup";
    public static final String VSS_AGREE_APPLY = "/v4/api/inav/agree-apply";
    public static final String VSS_REJECT_APPLY = "/v4/api/inav/reject-apply";
    public static final String VSS_ROOM_END_LIVE = "/v4/api/room/end-live";
    public static final String CLOUD_GET_ROOM_INFO = "v4/api/inav/get";

    public static final String VSS_CANCEL_APPLY = "/v4/api/inav/cancel-apply";
    public static final String VSS_AGREE_INVITE = "/v4/api/inav/agree-invite";
    public static final String VSS_REJECT_INVITE = "/v4/api/inav/reject-invite";
    public static final String VSS_NOSPEAK = "/v4/api/inav/nospeak";
    public static final String VSS_INVITE = "/v4/api/inav/invite";
    public static final String VSS_SET_MAIN_SCREEN = "/v4/api/inav/set-main-screen";
    public static final String VSS_SET_BANNED = "/v4/api/inav/set-banned";
    public static final String VSS_SET_KICKED = "/v4/api/inav/set-kicked";
    public final static String QA_CREATE = "/v4/api/qa/create";
    public static final String VSS_BREAK_SPEAK = "/v4/api/inav/pre-break-speak";

    public static final String VSS_UNABLE_SPEAK = "/v4/api/inav/unable-speak";

}
