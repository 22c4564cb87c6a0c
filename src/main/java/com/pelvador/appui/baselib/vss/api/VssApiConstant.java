/*
 * Holds the server host and area prefix, fixed key names and endpoint paths as string constants.
 * VssApiRx reads the endpoint paths in its @POST annotations, and Java accepts only compile-time
 * constants there, so those fields must stay static final. The host and area fields are plain
 * static and can be reassigned. Under Retrofit, a path that starts with a slash resolves from the
 * host root and drops any path in the base URL, while a path without one resolves beneath that
 * base path.
 */
package com.pelvador.appui.baselib.vss.api;

public class VssApiConstant {

    public static final String API_DOC = "https://static.vhallyun.com/jssdk/doc-sdk/dist/release/mobile1.1.9.html";

    /**
     * Not final, unlike the paths below, so code may reassign it at runtime, and readers at
     * different times can see different hosts. Being non-constant, it cannot appear in an
     * annotation value.
     */
    public static String API_HOST = "https://vss.pelvador.com";
    /**
     * Also mutable. It begins and ends with a slash, so API_HOST + API_AREA + "room/get" yields a
     * URL ending in /cmpt/room/get, with no doubled or missing slash.
     */
    public static String API_AREA = "/cmpt/";

    // -----------------Vss 通用的key-----------------
    public static final String KEY_VSS_TOKEN = "vss_token";//设置发送的token
    /**
     * Each KEY_ value is a lowercase snake_case string. Renaming a Java field leaves the string
     * alone, but editing a value changes it for every piece of code that uses that constant.
     */
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_JOIN_ID = "join_id";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_STATUS = "status";
    public static final String KEY_RECEIVE_JOIN_ID = "receive_join_id";
    public static final String KEY_RECEIVE_ACCOUNT_ID = "receive_account_id";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TYPE = "type";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_DEFINITION = "definition";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_SIGNED_AT = "signed_at";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_SIZE = "page_size";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_EXTEND = "extend";
    public static final String KEY_ANSWER_ID = "answer_id";
    public static final String KEY_QUESTION_ID = "question_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_COVER = "cover";
    public static final String KEY_IS_PUBLIC = "is_public";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_KEYWORD = "keyword";

    // -----------------文档用到的KEY-----------------
    public static final String KEY_PUBLISH = "publish";
    public static final String KEY_DOCUMENT = "document";
    public static final String KEY_PAAS_DOCUMENT_ID = "paas_document_id";
    public static final String KEY_DOCUMENT_ID = "document_id";
    public static final String KEY_FILE_NAME = "file_name";
    // -----------------定时回放用到的KEY-----------------
    public static final String KEY_SOURCE_ROOM_ID = "source_room_id";
    public static final String KEY_SHOW_TIME = "show_time";
    public static final String KEY_SIGN_ID = "sign_id";
    // -----------------抽奖用到的KEY-----------------
    public static final String KEY_LOTTERY_TYPE = "lottery_type";
    public static final String KEY_LOTTERY_NUMBER = "lottery_number";
    public static final String KEY_LOTTERY_USER_IDS = "lottery_user_ids";
    public static final String KEY_LOTTERY_ID = "lottery_id";

    // -----------------Vss 通用的URL-----------------
    public static final String VSS_SEND_NOTICE = "inav/send-notice";                         // 分发消息
    public static final String VSS_SET_STREAM = "inav/set-stream";                           // 切换直播流
    /**
     * No leading slash, so Retrofit appends it to the base URL's path. With a base ending in
     * /cmpt/, it becomes .../cmpt/v2/inav/agree-apply.
     */
    public static final String VSS_AGREE_APPLY = "v2/inav/agree-apply";                      // 同意用户上麦 老v2
    /**
     * Leading slash, so Retrofit resolves it against the host root. With the same base, it becomes
     * host/v2/inav/get-user-status and the /cmpt/ segment is dropped. Adding or removing this
     * slash changes which URL the request reaches.
     */
    public static final String VSS_GET_USER_STATUS = "/v2/inav/get-user-status";             // 获取用户状态 新v2
    public static final String VSS_GET_BANNED_LIST = "inav/get-banned-list";                 // 获取禁言用户列表
    public static final String VSS_GET_KICKED_LIST = "inav/get-kicked-list";                 // 获取踢出用户列表
    /**
     * Root-relative like VSS_GET_USER_STATUS, so the base URL's path is not prepended.
     */
    public static final String VSS_GET_ONLINE_LIST = "/v2/inav/get-online-list";             // 获取在线用户  新v2
    /**
     * Named without the VSS_ prefix, but root-relative like the other /v2/ paths.
     */
    public static final String GET_BANNED_KICKED_LIST_API = "/v2/inav/get-banned-kicked-list"; //置黑名单用户列表
    public static final String VSS_GET_SPECIAL_LIST = "inav/get-special-list";               // 获取特殊用户列表
    public static final String VSS_SET_KICKED = "v2/inav/set-kicked";                        // 设置用户踢出直播间 老v2
    public static final String VSS_SET_MAIN_SCREEN = "v2/inav/set-main-screen";              // 设置屏幕主画面 老v2
    public static final String VSS_SET_DOC_PERMISSION = "inav/set-doc-permission";           // 设置文档权限
    /**
     * Root-relative, unlike its neighbours such as VSS_APPLY and VSS_INVITE, which resolve under
     * the base path.
     */
    public static final String VSS_REJECT_APPLY = "/v2/inav/reject-apply";                   // 拒绝上麦申请    新v2
    public static final String VSS_APPLY = "inav/apply";                                     // 上麦申请
    public static final String VSS_INVITE = "v2/inav/invite";                                // 邀请上麦 老v2
    public static final String VSS_REJECT_INVITE = "v2/inav/reject-invite";                  // 拒绝上麦邀请 老v2
    public static final String VSS_NOSPEAK = "v2/inav/nospeak";                              // 设置或取消邀请者加入禁言名单 老v2
    public static final String VSS_AGREE_INVITE = "v2/inav/agree-invite";                    // 同意上麦邀请 老v2
    public static final String VSS_CANCEL_APPLY = "v2/inav/cancel-apply";                    // 取消上麦申请 老v2
    public static final String VSS_SET_BANNED = "v2/inav/set-banned";                        // 用户禁言讨论 老v2

    // -----------------Vss 问答的URL-----------------
    public static final String VSS_QUESTION_CREATE = "question/create";                    // 问答的发起
    public static final String VSS_QUESTION_ANSWER = "question/answer";                    // 问答的回答

    public static final String VSS_QUESTION_STATISTICS_LIST = "question/statistics-list";  // 问答的 问答详情
    public static final String VSS_QUESTION_LIST = "question/list";                        // 问答的列表

    public static final String VSS_QUESTION_CANCEL_PUBLISH = "question/cancel-publish";    // 取消发布问答
    public static final String VSS_QUESTION_UPDATE = "question/update";                    // 更新问答
    public static final String VSS_QUESTION_PUBLISH = "question/publish";                  // 发布问答
    public static final String VSS_QUESTION_WATCH_LIST = "question/watch-list";            // 获取答题列表
    public static final String VSS_ROOM_GET = "room/get";                                    //get 房间信息
    public static final String VSS_ROOM_GET_PUSH_INFO = "room/get-push-info";              //get 会议邀请信息
    /**
     * Relative despite its v2 prefix, unlike /v2/inav/get-user-status, so it keeps the base URL's
     * path.
     */
    public static final String VSS_ROOM_END_LIVE = "v2/room/end-live";
    //get结束互动
    public static final String VSS_ROOM_SWITCH_DOC = "room/switch-doc";                      //switch-doc 切换当前显示文档
    public static final String VSS_ROOM_GET_ATTRIBUTES = "v2/room/get-attributes";//获取房间属性

    public static final String VSS_DOCUMENT_DELETE = "document/delete";                    //删除文档
    /**
     * VssApiRx pairs this path with a MultipartBody rather than a FormBody, as it does chat/upload
     * and advert/wechat-show.
     */
    public static final String VSS_DOCUMENT_UPLOAD = "document/upload";                    //上传文档
    public static final String VSS_DOCUMENT_LISTS = "document/lists";                      //获取文档列表
    public static final String VSS_REBROADCAST_LISTS = "rebroadcast/lists";                //拉取定时回放列表
    /**
     * start, preview and stop share the rebroadcast/ prefix with VSS_REBROADCAST_LISTS, but each
     * is a separate path spelled out in full.
     */
    public static final String VSS_REBROADCAST_START = "rebroadcast/start";
    public static final String VSS_REBROADCAST_PREVIEW = "rebroadcast/preview";
    public static final String VSS_REBROADCAST_STOP = "rebroadcast/stop";

    public static final String VSS_SIGN_ADD = "sign/add";                                 //发布签到
    public static final String VSS_SIGN_IN = "sign/in";                                   //用户签到
    public static final String VSS_SIGN_GETS = "sign/gets";                               // 获取签到列表
    public static final String VSS_SIGN_RECORDS_GET = "sign/records-get";                 //获取签到记录

    public static final String VSS_LOTTERY_ADD = "lottery/add";                          //发布抽奖
    public static final String VSS_LOTTERY_END = "lottery/end";                          // 结束抽奖
    public static final String VSS_LOTTERY_USERS_GET = "lottery/users-get";              // 获取抽奖用户列表
    public static final String VSS_LOTTERY_GETS = "lottery/gets";                        // 获取抽奖列表
    public static final String VSS_LOTTERY_AWARD = "lottery/award";                       //设置中奖用户
    public static final String VSS_LOTTERY_COUNT = "lottery/count";                       //获取参与抽奖用户总数
    public static final String VSS_LOTTERY_SEARCH = "lottery/search";                     //查看中奖用户

    //┏(^0^)┛聊天的 urL
    public static final String VSS_CHAT_LISTS = "chat/lists";                                 // 获取历史聊天记录
    /**
     * Differs from VSS_CHAT_LISTS by a single letter, and the two are distinct paths. VssApiRx
     * maps this one twice, once parsed as a chat list and once as a String.
     */
    public static final String VSS_CHAT_LIST = "chat/list";                                   // 获取聊天记录
    public static final String VSS_CHAT_CUSTOM_SEND = "chat/custom-send";                     // 发送自定义
    public static final String VSS_CHAT_CUSTOM_UPLOAD = "chat/upload";                       // 上传聊天图片

    public static final String VSS_REDPACKET_CREATE = "redpacket/create";                     // 发送红包
    public static final String VSS_ADVERT_WECHAT_SHOW = "advert/wechat-show";                 // 展示微信

    public static final String VSS_USER_GET_ACCESS_LIST = "user/get-access-list";            // 获取用户权限
    /**
     * Root-relative like the other /v2/ paths, so it resolves from the host root rather than under
     * the base path.
     */
    public static final String VSS_SCROLLING_INFO = "/v2/scrolling/info";                    // 获取广告相关信息
    //问卷
    public static final String VSS_QA_CREATE = "v2/qa/create";//问卷创建
    /**
     * Relative and without v2, while VSS_QA_CREATE just above carries a v2/ prefix. Each
     * questionnaire path is written in full, not derived from a shared prefix.
     */
    public static final String VSS_QA_ANSWER = "qa/answer";//问卷回答
    public static final String VSS_QA_LISTS = "qa/lists";//问卷列表
    public static final String VSS_QA_SWITCH = "qa/switch";//开关问卷
    public static final String VSS_QA_DEAL = "qa/deal";//删除问卷
    public static final String VSS_QA_DEAL_ANSWER = "qa/deal-answer";//删除问卷统计答案

}
