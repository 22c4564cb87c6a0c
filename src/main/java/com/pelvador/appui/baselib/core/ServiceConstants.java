/*
 * Constants for service names, one extras key, and integer tags that identify the login and main
 * modules; the class holds no logic.
 */
package com.pelvador.appui.baselib.core;

public class ServiceConstants {


    public static final String KEY_EXTRA = "extra";


    /**
     * Every service-name string in this class is distinct. A new constant needs a value not used
     * here, since two constants with the same value could not be told apart by value.
     */
    public static final String LOGIN_SERVICE = "login";
    public static final String CHAT_SERVICE = "chat";
    public static final String DOCUMENT_SERVICE = "document";


    /**
     * The two live-watch names differ only by orientation, and playback has a name of its own.
     */
    public static final String WATCH_HORIZONTAL_LIVE_SERVICE = "watch_horizontal_live";
    public static final String WATCH_VERTICAL_LIVE_SERVICE = "watch_vertical_live";
    public static final String WATCH_PLAY_BACK_SERVICE = "watch_play_back";
    public static final String INTERACTIVE_SERVICE = "interactive";

    // Main
    public static final String MAIN_APP_SERVICE = "main_app";


    /**
     * These values carry a "_service" suffix while SIGN_SERVICE and the others below do not, so a
     * value cannot be derived from its constant name.
     */
    public static final String VERTICAL_RTC_LIVE_SERVICE = "vertical_rtc_live_service";
    public static final String HORIZONTAL_RTC_LIVE_SERVICE = "horizontal_rtc_live_service";
    public static final String SIGN_SERVICE = "sign";
    public static final String NOTICE_SERVICE = "notice";
    public static final String PHOTO_SIGN_SERVICE = "photo_sign";
    public static final String LOTTERY_SERVICE = "lottery";
    public static final String RED_PACKET_SERVICE = "red_packet";
    public static final String QUESTION_SERVICE = "question";
    /**
     * Its value, "interactive_manager", is separate from INTERACTIVE_SERVICE's "interactive".
     */
    public static final String INTERACTIVE_MANAGER = "interactive_manager";

    public static final String DANMAKU_SERVICE = "danmaku";

    public static final String CREATE_ROOM_SERVICE = "create_room_service";

    public static final String MEMBER_MANAGER_SERVICE = "member_manager_service";
    public static final String LIVE_PREVIEW_SERVICE = "live_preview_service";

    public static final String COUNT_TIME_SERVICE = "count_time_service";
    /**
     * "question_answer" is a different name from QUESTION_SERVICE's "question".
     */
    public static final String QUESTION_ANSWER_SERVICE = "question_answer";

    public static final String EXAM_SERVICE = "exam";


    public static final String VOTE_SERVICE = "vote";
    public static final String LIKE_SERVICE = "like";

    // --------------------- 直播间商城

    //直播间商品
    public static final String SHOP_GOODS_SERVICE = "goods_for_live_service";

    //观看页商品
    public static final String GOODS_FOR_WATCH_SERVICE = "goods_for_watch_service";

    // ----------------------------------------------------------------
    //  饰品
    // ----------------------------------------------------------------
    public static final String PENDANT_SERVICE = "pendant_service";

    public static final String PICTURE_IN_PICTURE_SERVICE = "picture_in_picture_service";

    /**
     * "login_module" is separate from LOGIN_SERVICE's "login". Likewise, MAIN_APP_SERVICE,
     * MAIN_MODULE_SERVICE and MAIN_SERVICE are three different names.
     */
    public static final String LOGIN_MODULE_SERVICE = "login_module";

    public static final String MINE_SERVICE = "mine";
    /**
     * The integer tags further down reuse 1 and 2 in both the login-module pair and the
     * main-module pair, so a tag's meaning depends on which pair it is compared with.
     */
    public static final String MAIN_MODULE_SERVICE = "main_module";
    // 主持人管理
    public static final String HOST_MANAGE_SERVICE = "host_manage";

    // 优惠券礼包
    public static final String COUPON_SERVICE = "coupon";
    // main
    public static final String MAIN_SERVICE = "main";

    /***
     * 用于标识当前登录的模块为云课堂
     */
    public static final int LOGIN_MODULE_CLOUD_TAG =  1;
    /***
     * 标识login模块
     */
    public static final int LOGIN_MODULE_TAG =  2;

    /***
     * 用于MainModule中标识云课堂
     */
    public static final int MAIN_MODULE_CLOUD_TAG =  1;

    /***
     * 用于MainModule中标识直播
     */
    public static final int MAIN_MODULE_TAG =  2;

    public static final String SENSITIVE_WORDS_SERVICE = "sensitive_words";

    public static final String AUCTION_SERVICE = "auction";
    
}
