/*
 * Declares the endpoint interface that Retrofit turns into HTTP calls. Each method POSTs to a path
 * held in a VssApiConstant constant and sends a caller-built OkHttp FormBody, or for uploads a
 * MultipartBody, as the raw request body. It returns an RxJava Observable of ResponseJe,
 * parameterised by that endpoint's payload type. ApiFactory obtains one implementation from
 * HttpManager and shares it. Retrofit passes RequestBody arguments through without a converter, so
 * the caller must add every form field, including any key named in VssApiConstant, before making
 * the call.
 */
package com.pelvador.appui.baselib.vss.api;

import com.pelvador.appui.baselib.vss.data.ResponseAttributes;
import com.pelvador.appui.baselib.vss.data.ResponseChatInfo;
import com.pelvador.appui.baselib.vss.data.ResponseDocListInfo;
import com.pelvador.appui.baselib.vss.data.ResponseGetUserStateList;
import com.pelvador.appui.baselib.vss.data.ResponseJe;
import com.pelvador.appui.baselib.vss.data.ResponsePushInfo;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseScrollingInfo;
import com.pelvador.appui.baselib.vss.data.ResponseSignList;
import com.pelvador.appui.baselib.vss.data.ResponseSignListUser;
import com.pelvador.appui.baselib.vss.data.ResponseUserStatus;
import com.pelvador.appui.baselib.vss.data.VssQuestionListData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calling a method only builds an Observable. With Retrofit's RxJava adapter the request goes out
 * on subscription, and again on every further subscription, so subscribe once per intended
 * request. The full ResponseJe type, with its argument, is what the response converter is asked to
 * build. Changing a type argument therefore changes what every subscriber receives, and callers
 * must change with it. Paths with a leading slash resolve from the host root; the others resolve
 * under the base URL.
 */
public interface VssApiRx {

    // -----------------Vss 发送通知相关的网络请求接口-----------------
    @POST(VssApiConstant.VSS_SEND_NOTICE)
    Observable<ResponseJe<String>> sendNotice(@Body FormBody formBody);

    // -----------------Vss 设置直播流切换的网络请求接口-----------------
    @POST(VssApiConstant.VSS_SET_STREAM)
    Observable<ResponseJe<String>> setStream(@Body FormBody formBody);

    // -----------------Vss 同意用户上麦的网络请求接口-----------------
    @POST(VssApiConstant.VSS_AGREE_APPLY)
    Observable<ResponseJe<String>> agreeApply(@Body FormBody formBody);

    // -----------------Vss 获取用户上麦状态的网络请求接口-----------------
    @POST(VssApiConstant.VSS_GET_USER_STATUS)
    Observable<ResponseJe<ResponseUserStatus>> getUserStatus(@Body FormBody formBody);

    // -----------------Vss 获取禁言用户列表的网络请求接口----------------
    @POST(VssApiConstant.VSS_GET_BANNED_LIST)
    Observable<ResponseJe<ResponseGetUserStateList>> getBannedList(@Body FormBody formBody);

    // -----------------Vss 获取被踢出用户列表的网络请求接口----------------
    @POST(VssApiConstant.VSS_GET_KICKED_LIST)
    Observable<ResponseJe<ResponseGetUserStateList>> getKickedList(@Body FormBody formBody);

    // -----------------Vss 获取在线用户列表的网络请求接口----------------
    @POST(VssApiConstant.VSS_GET_ONLINE_LIST)
    Observable<ResponseJe<ResponseGetUserStateList>> getOnlineList(@Body FormBody formBody);

    // -----------------Vss 获取特殊用户列表的网络请求接口----------------
    @POST(VssApiConstant.VSS_GET_SPECIAL_LIST)
    Observable<ResponseJe<ResponseGetUserStateList>> getSpecialList(@Body FormBody formBody);

    // -----------------Vss 设置踢出用户的网络请求接口----------------
    @POST(VssApiConstant.VSS_SET_KICKED)
    Observable<ResponseJe<String>> setKicked(@Body FormBody formBody);

    // -----------------Vss 设置主画面的网络请求接口----------------
    @POST(VssApiConstant.VSS_SET_MAIN_SCREEN)
    Observable<ResponseJe<String>> setMainScreen(@Body FormBody formBody);

    // -----------------Vss 设置文档权限的网络请求接口----------------
    @POST(VssApiConstant.VSS_SET_DOC_PERMISSION)
    Observable<ResponseJe<String>> setDocPermission(@Body FormBody formBody);

    // -----------------Vss 拒绝用户上麦的网络请求接口----------------
    @POST(VssApiConstant.VSS_REJECT_APPLY)
    Observable<ResponseJe<String>> rejectApply(@Body FormBody formBody);

    // -----------------Vss 发起上麦申请的网络请求接口----------------
    @POST(VssApiConstant.VSS_APPLY)
    Observable<ResponseJe<String>> apply(@Body FormBody bodyBuilder);

    // -----------------Vss 邀请用户上麦的网络请求接口----------------
    @POST(VssApiConstant.VSS_INVITE)
    Observable<ResponseJe<String>> invite(@Body FormBody formBody);

    // -----------------Vss 拒绝上麦邀请的网络请求接口----------------
    @POST(VssApiConstant.VSS_REJECT_INVITE)
    Observable<ResponseJe<String>> rejectInvite(@Body FormBody formBody);

    // -----------------Vss 禁言用户的网络请求接口----------------
    @POST(VssApiConstant.VSS_NOSPEAK)
    Observable<ResponseJe<String>> nospeak(@Body FormBody formBody);

    // -----------------Vss 取消上麦申请的网络请求接口----------------
    @POST(VssApiConstant.VSS_CANCEL_APPLY)
    Observable<ResponseJe<String>> cancelApply(@Body FormBody formBody);

    // -----------------Vss 同意上麦邀请的网络请求接口----------------
    @POST(VssApiConstant.VSS_AGREE_INVITE)
    Observable<ResponseJe<String>> agreeInvite(@Body FormBody formBody);

    // -----------------Vss 设置禁言的网络请求接口----------------
    @POST(VssApiConstant.VSS_SET_BANNED)
    Observable<ResponseJe<String>> setBanned(@Body FormBody formBody);

    // -----------------Vss 发起问答的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_CREATE)
    Observable<ResponseJe<String>> questionCreate(@Body FormBody formBody);

    // -----------------Vss 回答问答的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_ANSWER)
    Observable<ResponseJe<String>> questionAnswer(@Body FormBody formBody);

    // -----------------Vss 问答的 问答详情 的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_STATISTICS_LIST)
    Observable<ResponseJe<String>> questionStatisticsList(@Body FormBody formBody);

    // -----------------Vss 问答的 问答列表 的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_LIST)
    Observable<ResponseJe<VssQuestionListData>> questionList(@Body FormBody formBody);

    // -----------------Vss 取消发布问答的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_CANCEL_PUBLISH)
    Observable<ResponseJe<String>> questionCancelPublish(@Body FormBody formBody);

    // -----------------Vss 更新问答的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_UPDATE)
    Observable<ResponseJe<String>> questionUpdate(@Body FormBody formBody);

    // -----------------Vss 发布问答的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_PUBLISH)
    Observable<ResponseJe<String>> questionPublish(@Body FormBody formBody);

    // -----------------Vss 获取考试 问答 列表的网络请求接口----------------
    @POST(VssApiConstant.VSS_QUESTION_WATCH_LIST)
    Observable<ResponseJe<String>> questionWatchList(@Body FormBody formBody);

    /**
     * Unlike most endpoints here, the reply is parsed into ResponseRoomInfo, so its shape must
     * match that class.
     */
    @POST(VssApiConstant.VSS_ROOM_GET)
    Observable<ResponseJe<ResponseRoomInfo>> roomGet(@Body FormBody formBody);

    /**
     * Parsed into ResponsePushInfo, using the same form-body contract as roomGet.
     */
    @POST(VssApiConstant.VSS_ROOM_GET_PUSH_INFO)
    Observable<ResponseJe<ResponsePushInfo>> roomGetPushInfo(@Body FormBody formBody);

    /**
     * Declared with a String payload, so no typed model is applied to the reply.
     */
    @POST(VssApiConstant.VSS_ROOM_SWITCH_DOC)
    Observable<ResponseJe<String>> roomSwitchDoc(@Body FormBody formBody);


    /**
     * 文档列表相关的网络请求接口
     */
    @POST(VssApiConstant.VSS_DOCUMENT_DELETE)
    Observable<ResponseJe<String>> documentDelete(@Body FormBody formBody);


    /**
     * Takes a MultipartBody so file parts can travel alongside form fields. OkHttp sets the
     * multipart content type with its boundary, and the caller assembles every part.
     */
    @POST(VssApiConstant.VSS_DOCUMENT_UPLOAD)
    Observable<ResponseJe<String>> documentUpload(@Body MultipartBody body);

    /**
     * Parsed into ResponseDocListInfo, the one typed result among the document calls.
     */
    @POST(VssApiConstant.VSS_DOCUMENT_LISTS)
    Observable<ResponseJe<ResponseDocListInfo>> documentLists(@Body FormBody formBody);

    /**
     * 定时任务相关的网络请求接口
     */
    @POST(VssApiConstant.VSS_REBROADCAST_LISTS)
    Observable<ResponseJe<String>> rebroadcastLists(@Body FormBody formBody);

    /**
     * start, preview and stop each POST to their own rebroadcast path with a caller-built form,
     * and all three return a String payload.
     */
    @POST(VssApiConstant.VSS_REBROADCAST_START)
    Observable<ResponseJe<String>> rebroadcastStart(@Body FormBody formBody);

    /**
     * Same form-body contract as rebroadcastStart; only the path differs.
     */
    @POST(VssApiConstant.VSS_REBROADCAST_PREVIEW)
    Observable<ResponseJe<String>> rebroadcastPreview(@Body FormBody formBody);

    /**
     * Same form-body contract as rebroadcastStart; only the path differs.
     */
    @POST(VssApiConstant.VSS_REBROADCAST_STOP)
    Observable<ResponseJe<String>> rebroadcastStop(@Body FormBody formBody);

    /**
     * 签到相关的网络请求接口
     */
    @POST(VssApiConstant.VSS_SIGN_ADD)
    Observable<ResponseJe<String>> signAdd(@Body FormBody formBody);

    /**
     * Declared with a String payload, like signAdd, so no typed model is applied.
     */
    @POST(VssApiConstant.VSS_SIGN_IN)
    Observable<ResponseJe<String>> signIn(@Body FormBody formBody);

    /**
     * Parsed into ResponseSignList, while signRecordsGet below uses ResponseSignListUser for its
     * reply.
     */
    @POST(VssApiConstant.VSS_SIGN_GETS)
    Observable<ResponseJe<ResponseSignList>> signGets(@Body FormBody formBody);

    /**
     * Typed as ResponseSignListUser, so the converter must match that class to the reply.
     */
    @POST(VssApiConstant.VSS_SIGN_RECORDS_GET)
    Observable<ResponseJe<ResponseSignListUser>> signRecordsGet(@Body FormBody formBody);

    /**
     * 抽奖相关的网络请求接口
     */
    @POST(VssApiConstant.VSS_LOTTERY_ADD)
    Observable<ResponseJe<String>> lotteryAdd(@Body FormBody formBody);

    /**
     * Declared with a String payload, like every lottery call.
     */
    @POST(VssApiConstant.VSS_LOTTERY_END)
    Observable<ResponseJe<String>> lotteryEnd(@Body FormBody formBody);

    /**
     * Every lottery endpoint, the list and count queries included, returns ResponseJe<String>, so
     * no typed model is applied to their results.
     */
    @POST(VssApiConstant.VSS_LOTTERY_USERS_GET)
    Observable<ResponseJe<String>> lotteryUsersGet(@Body FormBody formBody);

    /**
     * String payload, like lotteryUsersGet, even though the path returns a list.
     */
    @POST(VssApiConstant.VSS_LOTTERY_GETS)
    Observable<ResponseJe<String>> lotteryGets(@Body FormBody formBody);

    @POST(VssApiConstant.VSS_LOTTERY_AWARD)
    Observable<ResponseJe<String>> lotteryAward(@Body FormBody formBody);

    /**
     * String payload, even though the path returns a count.
     */
    @POST(VssApiConstant.VSS_LOTTERY_COUNT)
    Observable<ResponseJe<String>> lotteryCount(@Body FormBody formBody);

    @POST(VssApiConstant.VSS_LOTTERY_SEARCH)
    Observable<ResponseJe<String>> lotterySearch(@Body FormBody formBody);

    /**
     * 聊天列表相关的网络请求接口
     */
    @POST(VssApiConstant.VSS_CHAT_LISTS)
    Observable<ResponseJe<List<ResponseChatInfo>>> chatLists(@Body FormBody formBody);

    /**
     * Same payload type as chatLists but a different path, chat/list rather than chat/lists. Both
     * parse into a List of ResponseChatInfo, so the path is the only thing telling them apart.
     */
    @POST(VssApiConstant.VSS_CHAT_LIST)
    Observable<ResponseJe<List<ResponseChatInfo>>> chatList(@Body FormBody formBody);

    /**
     * Posts to the same VSS_CHAT_LIST path as chatList but declares a String payload, so the
     * converter builds a String instead of a ResponseChatInfo list. The two can coexist because
     * Retrofit builds each call from its method, not from its path.
     */
    @POST(VssApiConstant.VSS_CHAT_LIST)
    Observable<ResponseJe<String>> chatListTest(@Body FormBody formBody);

    /**
     * Form-encoded custom message send, with a String payload.
     */
    @POST(VssApiConstant.VSS_CHAT_CUSTOM_SEND)
    Observable<ResponseJe<String>> chatCustomSend(@Body FormBody formBody);

    /**
     * Sends a MultipartBody to the chat/upload path, like documentUpload does. The caller
     * assembles the image part and any other parts.
     */
    @POST(VssApiConstant.VSS_CHAT_CUSTOM_UPLOAD)
    Observable<ResponseJe<String>> chatImageUpload(@Body MultipartBody formBody);

    /**
     * 聊天红包相关的网络请求接口
     */
    @POST(VssApiConstant.VSS_REDPACKET_CREATE)
    Observable<ResponseJe<String>> redpacketCreate(@Body FormBody formBody);

    /**
     * 微信展示相关的网络请求接口
     */
    @POST(VssApiConstant.VSS_ADVERT_WECHAT_SHOW)
    Observable<ResponseJe<String>> advWechatShow(@Body MultipartBody formBody);

    /**
     * 拉取用户权限列表
     */
    @POST(VssApiConstant.VSS_USER_GET_ACCESS_LIST)
    Observable<ResponseJe<List<Integer>>> getAccessList(@Body FormBody formBody);

    /**
     * 拉取广告相关信息列表
     */
    @POST(VssApiConstant.VSS_SCROLLING_INFO)
    Observable<ResponseJe<ResponseScrollingInfo>> getScrollingInfo(@Body FormBody formBody);

    /**
     * 拉取房间属性
     */
    @POST(VssApiConstant.VSS_ROOM_GET_ATTRIBUTES)
    Observable<ResponseJe<ResponseAttributes>> getAttributes(@Body FormBody formBody);

    /**
     * 创建问卷
     */
    @POST(VssApiConstant.VSS_QA_CREATE)
    Observable<ResponseJe<String>> qaCreate(@Body FormBody formBody);

    /**
     * 回答问卷
     */
    @POST(VssApiConstant.VSS_QA_ANSWER)
    Observable<ResponseJe<String>> qaAnswer(@Body FormBody formBody);

    /**
     * 	问卷列表
     */
    @POST(VssApiConstant.VSS_QA_LISTS)
    Observable<ResponseJe<String>> qaLists(@Body FormBody formBody);

    /**
     * 开关问卷
     */
    @POST(VssApiConstant.VSS_QA_SWITCH)
    Observable<ResponseJe<String>> qaSwitch(@Body FormBody formBody);

    /**
     * 删除问卷
     */
    @POST(VssApiConstant.VSS_QA_DEAL)
    Observable<ResponseJe<String>> qaDeal(@Body FormBody formBody);


    /**
     * 删除问卷统计答案
     */
    @POST(VssApiConstant.VSS_QA_DEAL_ANSWER)
    Observable<ResponseJe<String>> qaDealAnswer(@Body FormBody formBody);

}
