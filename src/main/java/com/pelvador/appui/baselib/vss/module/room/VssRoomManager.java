/*
 * Runs one live room session as a process-wide singleton. enterRoom stores the room identity,
 * fetches an access token over HTTP and joins an IM channel. It then chains a user-status request
 * and a room-attributes request before it hands the room info to the caller on the UI thread.
 * Incoming IM messages go first to the interceptors and the main-screen tracking, then to every
 * registered message listener. Outgoing chat passes the sensitive-words filter, is wrapped as an
 * audit message and is sent on the current IM channel, while the room REST calls reuse the
 * vssToken and roomId captured at entry until leaveRoom resets them.
 */
package com.pelvador.appui.baselib.vss.module.room;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.bean.SpeakListBean;
import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;
import com.pelvador.appui.baselib.net.utils.BaseNetwork;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.service.sensitivewords.IFilterSensitiveWordsResultListener;
import com.pelvador.appui.baselib.service.sensitivewords.SensitiveWordsManager;
import com.pelvador.appui.baselib.utils.AsyncManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.SimpleCallback;
import com.pelvador.appui.baselib.vss.VssSdk;
import com.pelvador.appui.baselib.vss.api.ApiFactory;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.data.EnumRoleName;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseAttributes;
import com.pelvador.appui.baselib.vss.data.ResponseImMessageInfo;
import com.pelvador.appui.baselib.vss.data.ResponsePushInfo;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseScrollingInfo;
import com.pelvador.appui.baselib.vss.data.ResponseUserStatus;
import com.pelvador.appui.baselib.vss.data.UserInfoData;
import com.pelvador.appui.baselib.vss.module.chat.IAuditMessage;
import com.pelvador.appui.baselib.vss.module.role.VssRoleManager;
import com.pelvador.appui.baselib.vss.module.room.bean.InteractiveUserBean;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssCallBackListener;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.interceptor.IInterceptor;
import com.pelvador.appui.baselib.vss.module.room.interceptor.InteractiveInterceptor;
import com.pelvador.appui.baselib.vss.net.VHJSON;
import com.pelvador.appui.baselib.vss.net.VssNetCallback;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;
import com.pelvador.framework.PelvadorSDK;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.ims.VHIM;
import com.pelvador.ims.message.IBody;
import com.pelvador.ims.message.IVHMessage;
import com.pelvador.message.ConnectServer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Vss扩展
 */
public class VssRoomManager extends BasePelvadorVssHttp {
    /**
     * Used as the log tag for permission errors and passed to dealError when the scrolling-info
     * request fails.
     */
    private final String TAG = "VssRoomManager";

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed manager.
     */
    private volatile static VssRoomManager instance;
    /**
     * Caches joined IM connections by channel id, so entering the same channel again reuses the
     * joined VHIM instead of joining a second time; leaveRoom removes entries one channel at a
     * time.
     */
    private HashMap<String, VHIM> ims = new HashMap<>();//频道id对应的im
    /**
     * The IM used for sending and the gate for setVssCallBackListener; while it is null,
     * sendMessageImpl and sendImageMsg report an initialisation error instead of sending.
     */
    private VHIM im;
    /**
     * Static flag read by getRoomInfo. enterRoom sets it as soon as its input is valid, before the
     * token request returns, and only the full-reset branch of leaveRoom clears it.
     */
    public static boolean enter = false;//判断是否进入房间
    /**
     * Receives IM connection state changes. The IM's state listener reads this field at event
     * time, so a listener set after the join still gets later events.
     */
    private IVssCallBackListener vssCallBackListener; // im连接状态监听
    /**
     * Registration order is dispatch order; dispatchMessage iterates over a copy, so a listener
     * may add or remove listeners from inside onMessage.
     */
    private List<IVssMessageListener> messageListenerList = new ArrayList<>();//业务回调
    /**
     * An empty value means the host is on the main screen. It is filled from the room attributes
     * at entry and replaced by each vrtc_big_screen_set message.
     */
    private String mainScreenId;
    /**
     * Speakers keyed by account id. init hands this same map instance to InteractiveInterceptor,
     * so updates the interceptor makes and the entries parsed from attributes share one map.
     */
    private Map<String, InteractiveUserBean> mInteractiveListResponseBeanMap = new HashMap<>();//上麦观众列表

    /**
     * 获取 ResponseRoomInfo
     * @return
     */
    public ResponseRoomInfo getInfo() {
        // Returns the field as is, including null after a full leaveRoom; getRoomInfo adds the
        // guard on the enter flag.
        return roomInfo;
    }

    /**
     * 获取单例
     */
    public static VssRoomManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two racing threads from each building a manager.
        if (instance == null) {
            synchronized (VssRoomManager.class) {
                if (instance == null) {
                    instance = new VssRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取主屏用户id，未设置时为主持人id
     * @return
     */
    public String getMainScreenId(){
        // Falls back to the host id when no main screen is set, so roomInfo must already be filled
        // by enterRoom.
        return TextUtils.isEmpty(mainScreenId)?roomInfo.getHostId() : mainScreenId;
    }

    public void removeMainScreenId(String userId){
        // Clears only when the id matches: with mainScreenId "u1", removeMainScreenId("u2") keeps
        // "u1", while removeMainScreenId("u1") clears it and getMainScreenId returns the host id
        // again.
        if(!TextUtils.isEmpty(userId) && TextUtils.equals(userId, mainScreenId)){
            mainScreenId = "";
        }
    }

    /**
     * 主屏是否为主持人
     * @return
     */
    public boolean isHostEqualMainScreen(){
        // Treats an unset main screen as the host, matching the fallback in getMainScreenId.
        if (TextUtils.isEmpty(mainScreenId)){
            return true;
        }
        return TextUtils.equals(mainScreenId,roomInfo.getHostId());
    }

    private VssRoomManager() {
        // Runs once per instance; after a full leaveRoom resets the singleton, the next
        // getInstance builds a manager with a fresh speaker map and interceptor.
        init();
    }

    private void init() {
        // iInterceptors is declared further down, but field initializers run before the
        // constructor body, so the list exists here.
        iInterceptors.add(new InteractiveInterceptor(mInteractiveListResponseBeanMap));
    }

    private Disposable mDisposable;

    /**
     * 进入vss房间：获取token 相关信息，登录IMSDK，IMSDK监听
     *
     * @param inavGetRoomInfo
     * @param callBack
     */
    public void enterRoom(final InavGetRoomInfo inavGetRoomInfo, final CallBack<ResponseRoomInfo> callBack) {
        // A null callback is replaced by SimpleCallback, so the error paths below can call
        // finalCallBack without a null check.
        final CallBack<ResponseRoomInfo> finalCallBack = (callBack == null) ? new SimpleCallback<ResponseRoomInfo>() : callBack;
        // Validates before touching any state: room_info and access_token_url are required, and on
        // failure the manager keeps its previous state.
        if (inavGetRoomInfo == null || inavGetRoomInfo.getRoom_info() == null || TextUtils.isEmpty(inavGetRoomInfo.getAccess_token_url())) {
            finalCallBack.onError(-1, "access_token_url empty");
            return;
        }
        // From here getRoomInfo returns the new room even if the token request later fails.
        enter = true; //标记进入房间
        // roomInfo, vssToken and roomId set here are what every later REST call and the IM join
        // use.
        roomInfo = ResponseRoomInfo.getResponseRoomInfo(inavGetRoomInfo);
        vssToken = inavGetRoomInfo.getVss_token();
        roomId = inavGetRoomInfo.getRoom_info().room_id;

        OkHttpClient client = OKHttpUtils.createOkClient();
        Request request = new Request.Builder()
                .url(inavGetRoomInfo.getAccess_token_url())
                .addHeader("user-agent", "android common")
                .addHeader("token", AccountManager.getInstance().getToken())
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, so results are
        // handed to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is always reported. OkHttp calls back off the main thread, so
                // the error is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finalCallBack.onError(-1, e.getMessage());
                    }
                });
                Log.e("access_token error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Expects a body like {"data":{"access_token":...}}; a parse error or a
                    // missing data object throws inside this try and is swallowed, leaving the
                    // token empty for the check below.
                    JSONObject object = new JSONObject(response.body().string());
                    JSONObject data = object.optJSONObject("data");
                    roomInfo.setPaas_access_token(data.optString("access_token"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty token ends entry here with an error on the UI thread, before any IM
                // join.
                if (roomInfo == null || TextUtils.isEmpty(roomInfo.getPaas_access_token())) {
                    AsyncManager.postUI(new Runnable() {
                        @Override
                        public void run() {
                            finalCallBack.onError(-1, "access_token error");
                        }
                    });
                    return;
                }
                if (roomInfo == null) {
                    AsyncManager.postUI(new Runnable() {@Override
                    public void run() {finalCallBack.onError(-1, "access_token error");}});
                    return;
                }
                /*设置设备类型*/
                UserInfoData info = VHJSON.parseObject(PelvadorSDK.getInstance().getmUserInfo(), UserInfoData.class);
                // If the SDK user info cannot be parsed, a blank UserInfoData is filled instead.
                if(info == null){
                    info = new UserInfoData();
                }
                try {
                    // The +"" turns the id into a string whatever its type; any exception in this
                    // block is ignored, so fields set before it stay set.
                    info.setThird_party_user_id(roomInfo.getThird_party_user_id()+"");
                    info.setRole_name(roomInfo.getRole_name());
                    // Device type "4" and status "1" are fixed values for this client.
                    info.setDevice_type("4");
                    info.setDevice_status("1");
                    info.setIs_banned(roomInfo.getIs_banned());
                    info.setNickname(AccountManager.getInstance().getNickName());
                } catch (Exception e) {}
                // The user info is stored before the IM join, which runs on the token callback
                // thread because VHIM needs the access token.
                VssSdk.getInstance().setUserInfo(info);
                registerImListener();
                // Status "1" when both camera and microphone are granted, otherwise "2"; the type
                // is always "4".
                if(VssRoomManager.isGrantExternal(VssSdk.mContext)){
                    setDevice("1", "4");
                }else {
                    setDevice("2", "4");
                }
                // Entry continues as status request, then attributes request, then onSuccess with
                // roomInfo.
                initBaseData(finalCallBack);
            }

        });
    }

    /**
     * 初始化基本数据
     */
    private void initBaseData(CallBack finalCallBack){
        // 1. get-user-status
        getUserStatus(finalCallBack);
    }

    /**
     * 请求用户状态
     * @param finalCallBack
     */
    private void getUserStatus(final CallBack finalCallBack) {
       // Both branches go on to the attributes request, so a failed status call does not block
       // entry; on error the banned and kicked flags keep the values taken from inavGetRoomInfo.
       CommonManagerNetWrapper.getUserStatus(new IBaseRequestBean(), new CallBack<ResponseUserStatus>() {
           @Override
           public void onSuccess(ResponseUserStatus responseUserStatus) {
               try {
                   // A null response throws here and is caught, again leaving the earlier flags.
                   roomInfo.setIs_banned(responseUserStatus.getIs_banned());
                   roomInfo.setIs_kicked(responseUserStatus.getIs_kicked());
               } catch (Exception e) {
                   e.printStackTrace();
               }
               getUserAttributes(finalCallBack);
           }

           @Override
           public void onError(int eventCode, String msg) {
               getUserAttributes(finalCallBack);
           }
       });
    }

    /**
     * 请求房间属性，解析上麦列表和主屏
     * @param finalCallBack
     */
    private void getUserAttributes(final CallBack finalCallBack){
        // Both branches end in onSuccess(roomInfo) on the UI thread, so entry succeeds even when
        // attributes cannot be loaded.
        CommonManagerNetWrapper.getAttributes(new IBaseRequestBean(), new CallBack<ResponseAttributes>() {
            @Override
            public void onSuccess(ResponseAttributes responseAttributes) {
                // 2.1 解析上麦列表
                try {
                    roomInfo.setResponseAttributes(responseAttributes);
                    String speakerList = responseAttributes.getSpeaker_list();
                    // speaker_list is a JSON array string. If it is null or not an array, the code
                    // below throws inside the try, entry still succeeds, and the map keeps
                    // whatever was added before the failure.
                    List<SpeakListBean> speakListBeanList = JSON.parseArray(speakerList, SpeakListBean.class);
                    // mainScreenId is assigned inside the loop, so an empty speaker list leaves it
                    // unchanged and the host stays main screen.
                    for (int i = 0; i < speakListBeanList.size(); i++) {
                        SpeakListBean speakListBean = speakListBeanList.get(i);
                        // Keyed by account id, so a repeated account replaces its earlier entry
                        // instead of adding a second one.
                        mInteractiveListResponseBeanMap.put(speakListBean.getAccount_id(), new InteractiveUserBean(
                                speakListBean.getAccount_id(),
                                InternalUtils.convertBoolean(speakListBean.getAudio()),
                                InternalUtils.convertBoolean(speakListBean.getVideo()),
                                speakListBean.getNick_name()
                        ));
                        // 主屏幕
                        mainScreenId = responseAttributes.getMain_screen();
                        // The host nickname is taken from whichever speaker's role maps to host.
                        if (EnumRoleName.getRole(speakListBean.getRole_name()) == EnumRoleName.host) {
                            roomInfo.setHostNickName(speakListBean.getNick_name());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AsyncManager.postUI(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCallBack != null) {
                            finalCallBack.onSuccess(roomInfo);
                        }
                    }
                });
            }

            @Override
            public void onError(int eventCode, String msg) {
                AsyncManager.postUI(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCallBack != null) {
                            finalCallBack.onSuccess(roomInfo);
                        }
                    }
                });

            }
        });
    }

    /**
     * 连接im通道
     */
    private void registerImListener() {
        // Any exception during lookup, creation or join is only logged, so entry goes on to the
        // status and attribute requests regardless.
        try {
            // A cached channel is reused as is; its listeners were registered when it was first
            // created.
            if (ims.containsKey(roomInfo.getChannel_id())) {
                im = ims.get(roomInfo.getChannel_id());
            } else {
                im = new VHIM(roomInfo.getChannel_id(), roomInfo.getPaas_access_token());
                // All server messages on this channel arrive through MsgListenerInternalImpl.
                im.setOnMessageListener(new MsgListenerInternalImpl());
                im.setOnConnectChangedListener(new PelvadorConnectService.OnConnectStateChangedListener() {
                    @Override
                    public void onStateChanged(ConnectServer.State state, int i) {
                        if (vssCallBackListener != null) {
                            vssCallBackListener.onStateChanged(state, i);
                        }
                    }
                });
                // The connection is cached only after join returns, so a join that throws is not
                // stored.
                im.join();
                ims.put(roomInfo.getChannel_id(), im);
            }
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }
    }

    /**
     * 获取房间基本信息
     *
     * @return
     */
    public ResponseRoomInfo getRoomInfo() {
        // Before entry or after a full leave this returns an empty ResponseRoomInfo, so callers
        // get an object to read instead of null.
        if (enter)
            return getInfo();
        return new ResponseRoomInfo();
    }

    /**
     * 获取推流信息
     *
     * @param status
     * @param webCallBack
     */
    public void roomGetPushInfo(String status, CallBack<ResponsePushInfo> webCallBack) {
        // Both the token and the room id must be set, which happens only after a valid enterRoom.
        if (TextUtils.isEmpty(vssToken) || TextUtils.isEmpty(roomId)) {
            if (webCallBack != null) {
                webCallBack.onError(-1, "NO enter room");
            }
            return;
        }

        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 2);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params)
                .setUrl(createVssUrl("room/get-push-info")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(webCallBack, ResponsePushInfo.class));
    }

    /**
     * 直播开始
     *
     * @param webCallBack
     */
    public void roomStartLive(CallBack<String> webCallBack) {
        if (!TextUtils.isEmpty(vssToken) && !TextUtils.isEmpty(roomId)) {
            HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 2);
            // Goes through BaseNetwork with an explicit path and CoreNetCallback, unlike the
            // createVssUrl requests used elsewhere.
            VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(params, "/api/room/start-live"), new CoreNetCallback<>(webCallBack));
        } else {
            if (webCallBack != null) {
                webCallBack.onError(-1, "NO enter room");
            }
        }

    }

    /**
     * 重要公告
     *
     * @param content
     * @param webCallBack
     */
    public void sendNotice(String content, CallBack webCallBack) {
        HashMap<String, String> params = getVssTokenAndIdParam(null, roomId, 2);
        params.put("content", content);

        IVHRequest request = new IVHRequest.Builder().addFormParas(params)
                .setUrl(createVssUrl("inav/send-notice")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(webCallBack));
    }

    /**
     * 该接口用于主持人对用户进行踢出接口
     *
     * @param receiveJoinId
     * @param status
     * @param webCallBack
     */
    public void setKicked(String receiveJoinId, String status, CallBack webCallBack) {
        // The role permission is checked first; without it the caller gets code 1001 and no
        // request is made.
        if(!VssRoleManager.getInstance().canChatKickOut()){
            if(webCallBack!=null){
                webCallBack.onError(1001, "没有踢出或取消踢出权限");
            }
            Log.e(TAG, "没有踢出或取消踢出权限");
            return;
        }
        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 4);
        params.put("receive_account_id", receiveJoinId);
        params.put("status", status);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params)
                .setUrl(createVssUrl("v2/inav/set-kicked")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(webCallBack));
    }

    /**
     * 设置主屏
     *
     * @param receiveJoinId
     * @param joinId
     * @param webCallBack
     */
    public void setMainScreen(String receiveJoinId, String joinId, CallBack webCallBack) {
        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 4);
        params.put("receive_join_id", receiveJoinId);
        params.put("join_id", joinId);
        // receive_account_id is the current user's own id.
        params.put("receive_account_id", AccountManager.getInstance().getUserId());
        CommonManagerNetWrapper.setMainScreen(params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (webCallBack == null){
                    return;
                }
                webCallBack.onSuccess(s);
            }

            @Override
            public void onError(int eventCode, String msg) {
                // Every failure shows a toast before it reaches the caller.
                VHToast.showShortToast(msg);
                if (webCallBack != null) {
                    webCallBack.onError(eventCode, msg);
                }
            }
        });
    }

    /**
     * 设置文档权限接口
     *
     * @param receiveJoinId
     * @param joinId
     * @param webCallBack
     */
    public void setDocPermission(String receiveJoinId, String joinId, CallBack webCallBack) {
        // Without whiteboard permission the caller gets code 1001 and no request is made.
        if(!VssRoleManager.getInstance().canDocwhiteBoard()){
            if(webCallBack!=null){
                webCallBack.onError(1001, "没有设置文档白板权限权限");
            }
            return;
        }
        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 4);
        params.put("receive_join_id", receiveJoinId);
        params.put("join_id", joinId);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params)
                .setUrl(createVssUrl("inav/set-doc-permission")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(webCallBack));
    }


    /**
     * 结束直播
     *
     * @param webCallBack
     */
    public void roomEndLive(CallBack<String> webCallBack) {
        if (TextUtils.isEmpty(vssToken) || TextUtils.isEmpty(roomId)) {
            if (webCallBack != null) {
                webCallBack.onError(-1, "NO enter room");
            }
            return;
        }
        // Only vss_token and room_id are sent, built by hand rather than through
        // getVssTokenAndIdParam.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("vss_token", vssToken);
        params.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(params, "/api/room/end-live"), new CoreNetCallback(webCallBack));
    }

    /**
     * 切换文档
     *
     * @param status
     */
    public void roomSwitchDoc(String status, CallBack webCallBack) {
        // The permission check comes before the entry check, so a caller without permission gets
        // 1001 even when no room has been entered.
        if(!VssRoleManager.getInstance().canDocSwitch()){
            if(webCallBack!=null){
                webCallBack.onError(1001, "没有文档开关控制权限");
            }
            Log.e(TAG, "没有文档开关控制权限");
            return;
        }
        if (TextUtils.isEmpty(vssToken) || TextUtils.isEmpty(roomId)) {
            if (webCallBack != null) {
                webCallBack.onError(-1, "NO enter room");
            }
            return;
        }
        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 3);
        params.put("status", status);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params)
                .setUrl(createVssUrl("room/switch-doc")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(webCallBack));
    }

    public void setVssCallBackListener(IVssCallBackListener eventListener) {
        // The listener is accepted only once im exists, that is after enterRoom's token callback
        // has joined a channel; an earlier call is dropped with a log line.
        if (im != null)
            vssCallBackListener = eventListener;
        else
            Log.e(TAG, "No enter room");
    }

    /**
     * 是否允许访问相机和麦克风
     *
     * @param context
     * @return
     */
    public static boolean isGrantExternal(Context context) {
        // Runtime permissions start at API 23; below it this returns true unconditionally.
        if (Build.VERSION.SDK_INT >= 23)
            // 相机和麦克风全部允许才返回true
            return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        return true;
    }

    /**
     * 获取滚动信息
     * @param callBack
     */
    public void getScrollingInfo(final CallBack<ResponseScrollingInfo> callBack) {
        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 2);
        // Results run through handleResult and then the scheduler transformer; success goes to
        // callBack when it is non-null, and every error goes to dealError.
        ApiFactory.getApiSingleton()
                .getScrollingInfo(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.<ResponseScrollingInfo>handleResult())
                .compose(SchedulerProvider.getInstance().<ResponseScrollingInfo>applySchedulers())
                .subscribe(new Consumer<ResponseScrollingInfo>() {
                    @Override
                    public void accept(ResponseScrollingInfo s) {
                        if (callBack != null) {
                            callBack.onSuccess(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                });
    }


    /**
     * 获取房间属性
     * @param webCallBack
     */
    public void getAttributes(CallBack<ResponseAttributes> webCallBack){
        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 2);
        IVHRequest request = new IVHRequest.Builder().addFormParas(params)
                .setUrl(createVssUrl("v2/room/get-attributes")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback(webCallBack, ResponseAttributes.class));
    }

    /**
     * 组装设备状态参数，不发送请求
     *
     * @param status 1 已授予相机和麦克风权限，2 未授予
     * @param type
     */
    public void setDevice(String status, String type) {
        // Values come from the identity captured by enterRoom and the current account; enterRoom
        // picks status from isGrantExternal.
        HashMap<String, String> params = new HashMap<>();
        params.put("vss_token", vssToken);
        params.put("room_id", roomId);
        params.put("status", status);
        params.put("type", type);
        params.put("receive_account_id", AccountManager.getInstance().getUserId());
    }

    public void sendMsg(final String msg, final String type, final CallBack callBack) {
        // No audit message is passed, so sendMessageImpl builds one from the filtered text.
        sendMsg(msg, type, callBack, null);
    }

    public void sendMsg(final String msg, final String type, final CallBack callBack, IAuditMessage iAuditMessage) {
        final IAuditMessage iAuditMessageFinal = iAuditMessage;
        // Text is sent only if the filter allows it, and the filtered text is what gets sent. When
        // the filter reports a toast, callBack receives it as an error.
        SensitiveWordsManager.getInstance().filterSensitiveWords(msg, new IFilterSensitiveWordsResultListener() {
            @Override
            public void onFilterResult(boolean shouldSend, String filterMsg, String sensitiveWords) {
                // When shouldSend is false, nothing is sent and callBack hears only what showToast
                // reports.
                if (shouldSend) {
                    sendMessageImpl(filterMsg, type, callBack, iAuditMessageFinal);
                }
            }

            @Override
            public void showToast(String msg) {
                if (callBack != null) {
                    callBack.onError(-1, msg);
                }
            }
        });
    }

    private void sendMessageImpl(final String msg, String type, final CallBack callback, IAuditMessage iAuditMessage) {
        // A null or empty type is sent as "text".
        if (TextUtils.isEmpty(type)) {
            type = "text";
        }
        if (im != null) {
            // "service_custom" skips the audit wrapping and sends the filtered text as a custom
            // message.
            if ("service_custom".equals(type)) {
                im.sendCustomMsg(msg, new SimpleVHIMCallback(callback));
                return;
            }
            // The role stays 0 when the role name cannot be read or converted.
            int role = 0;
            try {
                role = InternalUtils.strToInt(getInstance().getRoomInfo().getRole_name());
            } catch (Exception e) {
                e.printStackTrace();
            }
            IAuditMessage.AuditMessageContextBuilder contextBuilder = new IAuditMessage.AuditMessageContextBuilder();
            contextBuilder.setRoleName(role)
                    .setNickName(AccountManager.getInstance().getNickName());
            // Text messages always carry audit "0", whatever the role.
            IAuditMessage iAuditMessageImpl = new IAuditMessage.AuditMessageBuilder()
                    .setAudit("0")
                    .setContext(contextBuilder.build().buildJsonContext().toString())
                    .setType(type)
                    .setMessageText(msg)
                    .build();
            // A caller-supplied audit message takes precedence, and then its own text and type are
            // sent instead of msg and type.
            sendMessageInternalImpl(iAuditMessage == null ? iAuditMessageImpl : iAuditMessage, callback, null);
        } else {
            if (callback != null) {
                callback.onError(-1, "初始化失败");
            }
        }
    }

    /**
     * 发送问答
     * @param msg
     * @param is_show
     * @param callBack
     */
    public void sendQuestionAnswer(final String msg, final String is_show, final CallBack callBack) {
        HashMap<String, String> params = getVssTokenAndIdParam(vssToken, roomId, 4);
        // room_join_id is filled from the account id of the entered room.
        params.put("room_join_id", String.valueOf(roomInfo.getAccount_id()));
        // A null or empty content becomes "" and an empty is_show becomes "0".
        params.put("content", TextUtils.isEmpty(msg)?"":msg);
        params.put("is_show", TextUtils.isEmpty(is_show)?"0":is_show);
        CommonManagerNetWrapper.createQa(params, new CallBack<String>() {

            @Override
            public void onSuccess(String s) {
                callBack.onSuccess(s);
            }

            @Override
            public void onError(int eventCode, String msg) {
                callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * 发送图片聊天
     * @param msg
     * @param pics
     * @param callback
     */
    public void sendImageMsg(final String msg, final List<String> pics, final CallBack callback) {
        // Images bypass the sensitive-words filter and need an existing IM connection.
        if (im != null) {
            int role = 0;
            try {
                role = InternalUtils.strToInt(getInstance().getRoomInfo().getRole_name());
            } catch (Exception e) {
                e.printStackTrace();
            }
            IAuditMessage.AuditMessageContextBuilder contextBuilder = new IAuditMessage.AuditMessageContextBuilder();
            contextBuilder.setRoleName(role)
                    .setNickName(AccountManager.getInstance().getNickName());
            // Image messages carry audit "1" when the role is host and "0" otherwise.
            IAuditMessage iAuditMessageImpl = new IAuditMessage.AuditMessageBuilder()
                    .setAudit(EnumRoleName.isHost(role) ?"1" : "0")
                    .setContext(contextBuilder.build().buildJsonContext().toString())
                    .setType("image")
                    .setMessageText(msg)
                    .build();
            // pics become the image URLs of the message body.
            sendMessageInternalImpl(iAuditMessageImpl, callback, pics);
        } else {
            if (callback != null) {
                callback.onError(-1, "初始化失败");
            }
        }
    }

    /**
     * Uses the im field directly, so callers must check it first, as sendMessageImpl and
     * sendImageMsg do.
     */
    private void sendMessageInternalImpl(IAuditMessage iAuditMessage, CallBack callback, List<String> imageUrls) {
        IBody iBodyImpl = new IBody.Builder()
                .setTextContent(iAuditMessage.getMessageText())
                .setImageUrls(imageUrls)
                .setType(iAuditMessage.getType())
                .build();
        IVHMessage iVHMessageImpl = new IVHMessage.Builder()
                .setIBody(iBodyImpl)
                .setContext(iAuditMessage.getContext())
                .setNoAudit(iAuditMessage.getNoAudit())
                .build();
        // The IM result goes to SimpleVHIMCallback, which adapts it to the caller's CallBack.
        im.sendMsg(iVHMessageImpl, new SimpleVHIMCallback(callback));
    }

    /**
     * Adapts VHIM results to CallBack; success carries no payload, so onSuccess receives null, and
     * a null callback is ignored.
     */
    private class SimpleVHIMCallback implements VHIM.Callback {

        private CallBack callback;

        public SimpleVHIMCallback(CallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (callback == null) {
                return;
            }
            callback.onError(code, msg);
        }
    }



    /**
     * 注册消息监听
     *
     * @param listener
     */
    public void setVssMessageListener(IVssMessageListener listener) {
        // Entries may repeat; a listener added twice is called twice per message.
        messageListenerList.add(listener);
    }

    public void removeVssMessageListener(IVssMessageListener listener){
        // Removes one occurrence only.
        messageListenerList.remove(listener);
    }

    /**
     * 服务端通知消息
     */
    class MsgListenerInternalImpl implements VHIM.OnMessageListener {

        @Override
        public void onMessage(String msgContent) {
            try {
                // Messages whose data field is empty are dropped before any interceptor or
                // listener sees them.
                ResponseImMessageInfo responseImMessageBean = JSON.parseObject(msgContent, ResponseImMessageInfo.class);
                if (!TextUtils.isEmpty(responseImMessageBean.getData())) {
                    scheduleMessage(responseImMessageBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChannelStatus(String s) {

        }

        /**
         * 分发消息
         *
         * @param type
         * @param data
         * @param messageListener
         */
        private void dispatchMessage(String type, Object data, ResponseImMessageInfo messageListener) {
            // With no listeners the message stops here, after the internal handling in
            // scheduleMessage has already run.
            if (messageListenerList == null || messageListenerList.size() <= 0) {
                return;
            }

            // Iterates over a copy, and each listener's exception is caught, so one failing
            // listener does not stop the rest.
            for (IVssMessageListener iMessageListener : new ArrayList<>(messageListenerList)) {
                if (iMessageListener != null) {
                    try {
                        // A fresh MessageData per listener; the same info object is passed as both
                        // data and source.
                        MessageData messageData = new MessageData(type, data, messageListener);
                        iMessageListener.onMessage(messageData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * 调度message
         * @param responseImMessageBean
         */
        private void scheduleMessage(ResponseImMessageInfo responseImMessageBean) {
            try {
                // If data is not JSON the type stays "-1"; if it is JSON without a type field,
                // optString gives "".
                String type = "-1";
                try {
                    JSONObject objData = new JSONObject(responseImMessageBean.getData());
                    type = objData.optString("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Internal handling runs first, so listeners reacting to vrtc_big_screen_set
                // already see the updated main screen.
                interestingInternalEvent(type, responseImMessageBean);
                dispatchMessage(type, responseImMessageBean, responseImMessageBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



    }

    /**
     * Filled once in init with the speaker interceptor; package-private.
     */
    List<IInterceptor> iInterceptors = new ArrayList<>();
    /**
     * 关注内部应该消化的事件
     *
     * @param type                  事件类型
     * @param responseImMessageBean 事件
     */
    private void interestingInternalEvent(String type, ResponseImMessageInfo responseImMessageBean) {
        // Every interceptor sees every message, whatever its type, before the switch below.
        for (IInterceptor iInterceptor : iInterceptors) {
            iInterceptor.onMessage(type, responseImMessageBean);
        }
        // type is never null here: it is "-1" or the result of optString.
        switch (type) {
            case "vrtc_big_screen_set":
                if (responseImMessageBean != null) {
                    try {
                        JSONObject dataJson = new JSONObject(responseImMessageBean.getData());
                        // A missing target_id yields "", which makes getMainScreenId fall back to
                        // the host.
                        mainScreenId = dataJson.optString("target_id") ;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void leaveRoom(String channleId, IVssMessageListener vssMessageListener) {
        // With no cached IM or an empty channel id this does a full reset: flag, singleton,
        // current IM, listeners and room identity are all cleared. Otherwise it only leaves the
        // given channel and drops the given listener, leaving enter, instance and roomInfo as they
        // were.
        if (ims == null || ims.size() <= 0 || TextUtils.isEmpty(channleId)) {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
            enter = false;
            // Code that still holds the old instance keeps using it; the next getInstance builds a
            // new manager.
            instance = null;
            if (im != null) {
                im.leave();
                im = null;
            }
            messageListenerList.clear();
            roomInfo = null;
            vssToken = null;
            roomId = null;
        } else {
            // An unknown channel id leaves the cache untouched, and only the listener removal
            // below happens.
            if (ims.containsKey(channleId)) {
                VHIM vhim = ims.get(channleId);
                if (vhim != null) {
                    vhim.leave();
                }
                ims.remove(channleId);
            }
            if (vssMessageListener != null && messageListenerList != null) {
                if (messageListenerList.contains(vssMessageListener)) {
                    messageListenerList.remove(vssMessageListener);
                }
            }
        }
    }

    /**
     * 获取上麦用户信息
     */
    public Map<String, InteractiveUserBean> getInteractiveUsers() {
        // Returns the live map shared with the interceptor, so later IM updates are visible to
        // whoever holds it.
        return mInteractiveListResponseBeanMap;
    }
}
