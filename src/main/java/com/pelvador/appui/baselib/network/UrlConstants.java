/*
 * Holds relative request paths as string constants, one path per remote action. The paths fall
 * under /api/inav, /api/room, /api/lottery, /api/goods, /api/prize and /api/qa, plus one under
 * /v2. No host or scheme is included, so callers must join each path to a base address.
 * UrlConstantsV4 repeats many of the same field names with /v4 paths, so code can switch API
 * version by switching the class it reads from.
 */
package com.pelvador.appui.baselib.network;

/**
 * Only constants, no behaviour; each value starts with a slash.
 */
public class UrlConstants {
    // 互动请求地址
    public static final String INTERACTIVE_USER_LIST_API = "/api/inav/get-user-list";
    public static final String SCREEN_AD = "/api/inav/save-screen-ad-status";
    public static final String VSS_SET_DEVICE_STATUS = "/api/inav/set-device-status";
    public static final String VSS_SET_DEVICE = "/api/inav/set-device";
    /**
     * The only path here under /v2 instead of /api, so it does not share the prefix of its
     * neighbours.
     */
    public static final String VSS_GET_USER_STATUS = "/v2/inav/get-user-status";
    public static final String VSS_ROOM_GET_ATTRIBUTES = "/api/room/get-attributes";
    public static final String VSS_SPEAK = "/api/inav/speak";
    public static final String VSS_ROOM_START_LIVE = "/api/room/start-live";
    public static final String VSS_SET_HANDSUP = "/api/inav/set-handsup";
    public static final String VSS_AGREE_APPLY = "/api/inav/agree-apply";
    public static final String VSS_REJECT_APPLY = "/api/inav/reject-apply";
    public static final String VSS_ROOM_END_LIVE = "/api/room/end-live";
    public static final String CLOUD_GET_ROOM_INFO = "/api/inav/get";
    /**
     * From here the cloud paths mix lottery, goods and prize groups; each group is fixed by its
     * second path segment.
     */
    public static final String CLOUD_GET_RECORDWINNINGINFO = "/api/lottery/recordWinningInfo";
    public static final String CLOUD_GET_GOODS_LIST = "/api/goods/list";

    public static final String CLOUD_GET_HECKWINNING = "/api/lottery/checkWinning";
    public static final String CLOUD_GET_GETLASTLOTTERYID = "/api/lottery/getLastLotteryId";
    public static final String CLOUD_GET_SIGNUPLOTTERY = "/api/lottery/signUpLottery";
    public static final String CLOUD_GET_WINNINGRECORD = "/api/lottery/getWinningRecord";
    public static final String CLOUD_GET_LOTTERYCODE = "/api/lottery/getLotteryCode";
    public static final String CLOUD_JOINROOMSTAT = "/api/room/joinRoomStat";
    public static final String CLOUD_GET_RECORDPRIZEINFO = "/api/prize/getRecordPrizeInfo";
    public static final String CLOUD_GET_RECORDPRIZE = "/api/lottery/getRecordPrize";
    public static final String CLOUD_GET_CHECKSIGNUPSTATUS = "/api/lottery/checkSignUpStatus";
    public static final String CLOUD_GET_CHECKRECORDINFO = "/api/lottery/checkRecordInfo";

    /**
     * Application and invitation actions that pair with the speak and hands-up paths above.
     */
    public static final String VSS_CANCEL_APPLY = "/api/inav/cancel-apply";
    public static final String VSS_AGREE_INVITE = "/api/inav/agree-invite";
    public static final String VSS_REJECT_INVITE = "/api/inav/reject-invite";
    public static final String VSS_NOSPEAK = "/api/inav/nospeak";
    public static final String VSS_INVITE = "/api/inav/invite";
    public static final String VSS_SET_MAIN_SCREEN = "/api/inav/set-main-screen";
    public static final String VSS_SET_BANNED = "/api/inav/set-banned";
    public static final String VSS_SET_KICKED = "/api/inav/set-kicked";
    /**
     * Same kind of constant as the rest; the modifier order differs but the meaning does not.
     */
    public final static String QA_CREATE = "/api/qa/create";
    public static final String VSS_BREAK_SPEAK = "/api/inav/pre-break-speak";

    public static final String VSS_UNABLE_SPEAK = "/api/inav/unable-speak";

}
