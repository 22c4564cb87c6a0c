/*
 * Wraps one VHInteractive real-time engine behind a lazily built singleton and connects it to the
 * app's speaking workflow. Shared static state (instance, pelvadorRTC, localStream,
 * iVssRtcListener) is created in getInstance, used by every method and the nested VssRoomCallback,
 * and cleared by leaveRoom. The usual order is getInstance, then speak (engine init, local stream
 * creation, enterRoom), then onDidConnect subscribing to remote streams and possibly publishing,
 * then onDidPublishStream posting a speak request, and finally leaveRoom. Most request methods
 * first ask VssRoleManager for a permission and, when it is denied, report onError(1001, message)
 * without sending anything. The other request methods build parameters from the inherited
 * vssToken, roomId and roomInfo.
 */
package com.pelvador.appui.baselib.vss.module.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.net.utils.BaseNetwork;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.api.ApiFactory;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.module.role.VssRoleManager;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;
import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.ilss.VHInteractive;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VssRtcManager extends BasePelvadorVssHttp {
    private static String TAG = "VssRtcManager";
    private static volatile VssRtcManager instance;
    /**
     * The single receiver of engine and member events. Every forwarding path null-checks it at
     * event time and drops the event when it is unset. It is static so that the static
     * VssRoomCallback can reach it.
     */
    private static IVssRtcListener iVssRtcListener;
    /**
     * Assigned only in getInstance's first-time branch and set to null by leaveRoom. After
     * leaving, getInstance must run again before speak, publish or noSpeak do anything.
     */
    private static VHInteractive pelvadorRTC;
    /**
     * Holds the application context taken in getInstance. speak reads the local User nickname
     * through it when building stream attributes.
     */
    private Context context;
    /**
     * At most one local stream is held at a time. initLocalStream stops and disposes the current
     * one before creating a replacement, and leaveRoom disposes it as well.
     */
    private static Stream localStream;

    /**
     * Lazy singleton using double-checked locking on a volatile field. Only the first call's
     * application context is kept; later calls return the existing instance and ignore theirs. A null roomInfo
     * is only logged, not rejected.
     */
    public static VssRtcManager getInstance(Context context) {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssRtcManager.class) {
                if (instance == null) {
                    instance = new VssRtcManager();
                    instance.context = context.getApplicationContext();
                    // The room delegate is created together with the engine, so each engine gets a
                    // fresh VssRoomCallback. That callback reads the static fields at event time
                    // instead of holding its own references.
                    pelvadorRTC = new VHInteractive(context.getApplicationContext(), new VssRoomCallback());
                    // Only the two member-refresh events are relayed to iVssRtcListener. Plain
                    // messages in onMessage are received and dropped here.
                    pelvadorRTC.setOnMessageListener(new VHInteractive.OnMessageListener() {
                        @Override
                        public void onMessage(JSONObject message) {
                        }

                        @Override
                        public void onRefreshMembers(JSONObject message) {
                            Log.e(TAG, "onRefreshMembers     " + message);
                            if (null != iVssRtcListener) {
                                iVssRtcListener.onRefreshMembers(message);
                            }
                        }

                        @Override
                        public void onRefreshMemberState() {
                            Log.e(TAG, "onRefreshMemberState     ");
                            if (null != iVssRtcListener) {
                                iVssRtcListener.onRefreshMemberState();
                            }
                        }
                    });
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before the first getInstance and after leaveRoom, so callers must check the
     * result.
     */
    public static VHInteractive getPelvadorRTC() {
        return pelvadorRTC;
    }

    /**
     * Builds the local stream. A null option is replaced with defaults chosen by roomInfo's role
     * name. For role "1": 400/700/1000 kbps min/current/max and 640x480. For any other role: only
     * 480x360, with no bitrate keys. Both get audio-and-video and two spatial layers. speak always
     * passes a non-null option, so these defaults apply only through createLocalStream.
     */
    private Stream initLocalStream(JSONObject option,String extras) {
        // Stats are stopped before dispose, and the field is nulled at once. Because of this, the
        // error path below returns null instead of a disposed stream.
        if (null != localStream) {
            localStream.stopStats();
            localStream.dispose();
            localStream = null;
        }
        if (option == null) {
            option = new JSONObject();
            try {
                // roomInfo is read without a null check, so it must be set whenever option is
                // null.
                if ("1".equals(roomInfo.getRole_name())) {
                    option.put("minBitrateKbps", 400);   //最小码率/kbps
                    option.put("currentBitrateKbps", 700);//当前码率/kbps
                    option.put("maxBitrateKbps", 1000);    //最大码率/kbps
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue());
                } else {
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue());
                }
                option.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
                option.put("numSpatialLayers", 2);//0x01反向兼容现有sdk，0x02表示开启两路编码，上传大小两路数据，中小路重复度较高
            } catch (Exception e) {
                e.printStackTrace();
                // localStream was set to null just above, so a failed default build gives the
                // caller null and no stream is created.
                return localStream;
            }
        }
        // Requires a live engine, meaning getInstance has run and leaveRoom has not. Nothing here
        // checks pelvadorRTC.
        localStream = pelvadorRTC.createLocalStream(option,extras);
        // When the engine leaves userId empty, the logged-in account id is filled in, so listeners
        // always receive a stream with an owner id.
        if (TextUtils.isEmpty(localStream.userId)) {
            localStream.userId = AccountManager.getInstance().getUserId();
        }
        return localStream;
    }

    /**
     * The role permission is checked before the engine. A client without push rights never
     * publishes, even if pelvadorRTC exists.
     */
    public void publish() {
        if(! VssRoleManager.getInstance().canPushStream()){
            Log.e(TAG,"没有推流权限");
            return;
        }

        if (pelvadorRTC == null) {
            return;
        }
        pelvadorRTC.publish();
    }

    public void unPublish() {
        // A no-op until a local stream exists. Calling it before speak or after leaveRoom changes
        // nothing.
        if (pelvadorRTC == null || localStream == null) {
            return;
        }
        pelvadorRTC.unpublish();
    }

    /**
     * Equivalent to leaveRoom(true, true). The client steps down through noSpeak, and for role "1"
     * the live session is also ended.
     */
    public static void leaveRoom() {
        leaveRoom(true);
    }

    public static void leaveRoom(boolean isNoSpeak) {
        // Keeps isLiving true, so with isNoSpeak set, a role "1" client still broadcasts and ends
        // the live session.
        leaveRoom(isNoSpeak, true);
    }

    /**
     * The teardown order matters. Stats stop and noSpeak run while the engine is still alive,
     * because noSpeak unpublishes and may broadcast through pelvadorRTC. Listeners are then detached
     * before release so no callbacks arrive during it.
     */
    public static void leaveRoom(boolean isNoSpeak, boolean isLiving) {
        // With no engine, the method returns at once and leaves instance and localStream exactly
        // as they were.
        if (pelvadorRTC == null) {
            return;
        }
        if (null != localStream) {
            localStream.stopStats();
        }
        if (isNoSpeak && null != instance) {
            // noSpeak needs pelvadorRTC, which is still set at this point. For roles other than
            // "1", it also sends a server request for the client to step down, with no callback.
            instance.noSpeak(isLiving);
        }
        pelvadorRTC.setListener(null);

        pelvadorRTC.setOnConnectChangedListener(null);
        pelvadorRTC.setOnMessageListener(null);

        try {
            // If release throws, the catch logs the message and clears the same three statics. The
            // block after it then finds them already null and only repeats the assignment.
            pelvadorRTC.release();
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            if (instance != null) {
                instance = null;
            }

            if (localStream != null) {
                localStream.dispose();
                localStream = null;
            }
            pelvadorRTC = null;
        }

        // Whether or not release threw, instance, localStream and pelvadorRTC all end up null, so the
        // next getInstance builds a fresh engine. iVssRtcListener is not cleared and carries over
        // to that new instance.
        if (instance != null) {
            instance = null;
        }

        if (localStream != null) {
            localStream.dispose();
            localStream = null;
        }

        pelvadorRTC = null;
    }

    /**
     * Always rebuilds: initLocalStream disposes any current stream and creates a new one from
     * option, with no extras.
     */
    public Stream createLocalStream(JSONObject option) {
        return initLocalStream(option,null);
    }
    public Stream createLocalStream(JSONObject option,String extras) {
        // Creates a stream only when none is held. Otherwise option and extras are ignored. For
        // example, a call after speak returns the stream speak made, unchanged.
        if (null == localStream) {
            Log.e(TAG, "localStream is empty");
            return initLocalStream(option,extras);
        }
        return localStream;
    }

    /**
     * Static, so it can be read without an instance. It logs and returns null when no stream
     * exists.
     */
    public static Stream getLocalStream() {
        if (null == localStream) {
            Log.e(TAG, "localStream is empty");
        }
        return localStream;
    }

    /**
     * Replaces the reference without stopping or disposing the previous stream. Whatever is set
     * here is what leaveRoom later disposes.
     */
    public static void setLocalStream(Stream stream) {
        VssRtcManager.localStream = stream;
    }


    /**
     * A null argument is only logged, so the current listener cannot be cleared through this
     * method and stays registered.
     */
    public void setRtvListener(IVssRtcListener Listener) {
        if (Listener != null) {
            iVssRtcListener = Listener;
        } else {
            Log.e(TAG, "Listener empty");
        }
    }
    public void setStream(String layout, String definition, CallBack callBack) {
        // Sends layout and definition through the Rx API. The subscription goes to addSubscribe,
        // success reports null to callBack, and any thrown error goes to dealError together with
        // callBack and TAG.
        HashMap<String, String> bodyParams = getDefaultParam(vssToken, roomId,4);
        bodyParams.put("layout", layout);
        bodyParams.put("definition", definition);
        addSubscribe(ApiFactory.getApiSingleton().setStream(HttpManager.getRequestBody(bodyParams))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (null == callBack) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 举手申请
     *
     * @param callBack
     */
    public void apply(CallBack callBack) {
        // This is the permission pattern used by most request methods. A denied check calls
        // onError(1001, reason) when a callback is given, logs the reason and returns before any
        // parameters are sent.
        if(!VssRoleManager.getInstance().canApplySpeak()){
            if(null!=callBack)callBack.onError(1001,"没有申请上麦权限");
            Log.e(TAG,"没有申请上麦权限");
            return;
        };

        // Unlike setStream, success passes the server's string result through to callBack.
        HashMap<String, String> bodyParams = getDefaultParam(vssToken, roomId,2);
        addSubscribe(ApiFactory.getApiSingleton()
                .apply(HttpManager.getRequestBody(bodyParams))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (null == callBack) {
                            return;
                        }
                        callBack.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 拒绝上麦
     *
     * @param callBack
     */
    public void rejectInvite(CallBack callBack) {
        if(!VssRoleManager.getInstance().canOperateInviteSpeak()){
            if(null!=callBack)callBack.onError(1001,"没有操控别人上麦控制权限");
            Log.e(TAG,"没有操控别人上麦控制权限");
            return;
        };
        // Sends the client's own third-party id as account_id and its own numeric account id, as a
        // string, as receive_account_id. Server errors only show a toast and are not reported to
        // callBack.
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        bodyParams.put("account_id", roomInfo.getThird_party_user_id());
        bodyParams.put("receive_account_id", String.valueOf(roomInfo.getAccount_id()));
        CommonManagerNetWrapper.rejectInvite(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }

    /**
     * 取消申请
     *
     * @param callBack
     */
    public void cancelApply(CallBack callBack) {
        // No permission check here. Like rejectInvite, failures reach the user only as a toast.
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        bodyParams.put("account_id", roomInfo.getThird_party_user_id());
        CommonManagerNetWrapper.cancelApply(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }

    /**
     * 同意邀请上麦
     *
     * @param callBack
     */
    public void agreeInvite(CallBack callBack) {
        if(!VssRoleManager.getInstance().canOperateInviteSpeak()){
            if(null!=callBack)callBack.onError(1001,"没有操控别人上麦控制权限");
            Log.e(TAG, "没有操控别人上麦控制权限");
            return;
        };
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        // The receiver is the logged-in account id from AccountManager, not roomInfo's third-party
        // id.
        bodyParams.put("receive_account_id", AccountManager.getInstance().getUserId());
        CommonManagerNetWrapper.agreeInvite(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }

    /**
     * 下麦
     *
     * @param isLiving
     */
    public void noSpeak(boolean isLiving) {
        // Does nothing without an engine. The local stream is unpublished only if one exists. For
        // role "1", broadcast and roomEndLive happen only when isLiving is true; with isLiving
        // false nothing more is done.
        if(null!= pelvadorRTC){
            if(null != localStream)pelvadorRTC.unpublish();
            // 主持人
            if ("1".equals(roomInfo.getRole_name())) {
                if (isLiving) {
                    pelvadorRTC.broadcastRoom(2, null);
                    VssRoomManager.getInstance().roomEndLive(null);
                }
            } else {// 观众
                // A null id takes the step-down-yourself branch, so it depends on canOnSpeak. If
                // that check fails, the stream has already been unpublished above but the server
                // is not told.
                noSpeak(null, null);
            }
        }

    }

    /**
     * 下麦
     *
     * @param id       主持下麦用户的 Id ，为空表示自己下麦
     * @param callBack
     */
    public void noSpeak(String id, CallBack callBack) {

        // The parameters are built before the permission check and discarded if it fails. For
        // example, noSpeak("abc", cb) requires canOperateOtherOnSpeak and sends receive_account_id
        // "abc".
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        if (TextUtils.isEmpty(id)) {//观众自己下麦
            if(!VssRoleManager.getInstance().canOnSpeak()){
                if(null!=callBack)callBack.onError(1001,"没有下麦控制权限");
                Log.e(TAG,"没有下麦控制权限");
                return;
            }
            bodyParams.put("receive_account_id", roomInfo.getThird_party_user_id());
        } else {//主持下麦观众
            if(!VssRoleManager.getInstance().canOperateOtherOnSpeak()){
                if(null!=callBack)callBack.onError(1001,"没有下麦他人控制权限");
                Log.e(TAG,"没有下麦他人控制权限");
                return;
            }
            bodyParams.put("receive_account_id", id);
        }
        CommonManagerNetWrapper.noSpeak(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }

    /**
     * 上麦
     *
     * @param option   上麦的码率 分辨率等参数，若为空则取默认值
     * @param callBack
     */
    public void speak(JSONObject option,String extras, CallBack callBack) {
        // Forwards to the three-argument overload with isCreateVideo true, so a local stream is
        // created after engine init.
        speak(true, option, callBack);
    }

    public void speak(JSONObject option, CallBack callBack) {
        speak(true, option, callBack);
    }

    public void speak(boolean isCreateVideo, JSONObject option, CallBack callBack) {
        // Passes null extras on. The four-argument version builds its own stream attributes in any
        // case.
        speak(isCreateVideo,option,null,callBack);
    }

    /**
     * @param isCreateVideo true表示进房后创建本地流
     * @param option        视频参数
     * @param callBack      回调接口
     */
    public void speak(boolean isCreateVideo, JSONObject option,String extras, CallBack callBack) {
        // callBack is called without a null check on every path, so it must be non-null.
        if (pelvadorRTC == null || roomInfo == null) {
            Log.e(TAG, " speak data error");
            callBack.onError(-1, " speak data error");
            return;
        }
        // These defaults differ from initLocalStream's. Role "1" gets 400/1200/1500 kbps here,
        // compared with 400/700/1000 there. Because finalOption is never null, initLocalStream's
        // own defaults are not used on this path.
        if (null == option) {
            option = new JSONObject();
            try {
                if ("1".equals(roomInfo.getRole_name())) {
                    option.put("minBitrateKbps", 400);   //最小码率/kbps
                    option.put("currentBitrateKbps", 1200);//当前码率/kbps
                    option.put("maxBitrateKbps", 1500);    //最大码率/kbps
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue());
                } else {
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue());
                }
                option.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
                option.put("numSpatialLayers", 2);//0x01反向兼容现有sdk，0x02表示开启两路编码，上传大小两路数据，中小路重复度较高
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onError(-1, " option data error");
                return;
            }
        }
        // An effectively final copy so that the anonymous InitCallback can capture the possibly
        // replaced option.
        final JSONObject finalOption = option;


        // init completes asynchronously. In onSuccess the local stream is created first and only
        // then is the room entered, so the stream exists before any connect event can lead to a
        // publish.
        pelvadorRTC.init(roomInfo.getInav_id(), roomInfo.getPaas_access_token(), roomId, new VHInteractive.InitCallback() {
            @Override
            public void onSuccess() {
                // If roomInfo was cleared while init was running, the method returns without
                // calling callBack at all.
                if (null == roomInfo) {
                    return;
                }

                if (isCreateVideo) {
                    JSONObject objAttributes = new JSONObject();
                    try {
                        // String concatenation turns a null nick_name into the text "null" instead
                        // of failing.
                        objAttributes.put("nick_name", User.getFromLocal(context).nick_name + "");
                        objAttributes.put("account_id", roomInfo.getThird_party_user_id());
                        objAttributes.put("role_name", roomInfo.getRole_name());
                        objAttributes.put("video", "1");
                        objAttributes.put("audio", "1");
                    } catch (JSONException e) {
                        // A JSON error is only printed. The stream is still created with whichever
                        // attributes were added before the failure.
                        e.printStackTrace();
                    }
                    initLocalStream(finalOption, objAttributes.toString());

                }

                JSONObject obj = new JSONObject();
                try {
                    obj.put("join_uid", roomInfo.getThird_party_user_id());
                    // The third-party user id serves as both the join uid and the join uname.
                    obj.put("join_uname", roomInfo.getThird_party_user_id());
                    obj.put("join_role", roomInfo.getRole_name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pelvadorRTC.enterRoom(obj.toString());
                // Success is reported as soon as enterRoom is called, not when the room connects.
                // The connection itself is signalled later through onDidConnect and
                // onDidChangeStatus.
                callBack.onSuccess("success");
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, s);
                // The engine's failure code and message are passed to callBack unchanged.
                callBack.onError(i, s);
            }
        });
    }

    /**
     * 取消上麦
     */
    public void unableSpeak() {

        HashMap<String, String> bodyParams = getDefaultParam(vssToken, roomId,4);
        bodyParams.put("from", "android");
        // Falls back to an empty user token when the account has none. The result and any error
        // are only logged, and no callback is offered.
        String user_token = "";
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            user_token = AccountManager.getInstance().getToken();
        }

        CommonManagerNetWrapper.unableSpeak(vssToken, user_token, bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("zrq", result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                Log.e("zrq", msg);
            }
        });
    }

    /**
     * 请求同意别人上麦
     *
     * @param userId
     * @param callBack
     */
    public void agreeApply(String userId, CallBack callBack) {
        // Sends userId as the receiver. Server errors are dropped, so callBack hears only about a
        // denied permission or success.
        if(!VssRoleManager.getInstance().canOperateInviteSpeak()){
            if(null!=callBack)callBack.onError(1001,"没有同意上麦控制权限");
            Log.e(TAG, "没有同意上麦控制权限");
            return;
        };
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        bodyParams.put("receive_account_id", userId);
        CommonManagerNetWrapper.agreeApply(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callBack) {
                    return;
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {

            }
        });
    }

    /**
     * 拒绝别人的上麦申请
     *
     * @param userId
     * @param callBack
     */
    public void rejectApply(String userId, CallBack callBack) {
        // Same flow as agreeApply, against the reject endpoint. Server errors are not reported to
        // callBack.
        if(!VssRoleManager.getInstance().canOperateInviteSpeak()){
            if(null!=callBack)callBack.onError(1001,"没有拒绝用户上麦申请控制权限");
            Log.e(TAG, "没有拒绝用户上麦申请控制权限");
            return;
        };
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        bodyParams.put("receive_account_id", userId);
        CommonManagerNetWrapper.rejectApply(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callBack) {
                    return;
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {

            }
        });
    }

    /**
     * 设置举手
     *
     * @param callBack
     */
    public void setHandsUp(String status, CallBack callBack) {
        // status is forwarded as given. Success reports null, and server errors are dropped.
        if(!VssRoleManager.getInstance().canRaiseHandSwitch()){
            if(null!=callBack)callBack.onError(1001,"没有设置举手控制权限");
            Log.e(TAG, "没有设置举手控制权限");
            return;
        };
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);

        bodyParams.put("status", status);
        CommonManagerNetWrapper.setHandUp(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callBack) {
                    return;
                }
                callBack.onSuccess(null);
            }

            @Override
            public void onError(int eventCode, String msg) {

            }
        });
    }


    /**
     * 邀请用户上麦
     *
     * @param receiveJoinId
     * @param callback
     */
    public void invite(String receiveJoinId, CallBack callback) {
        // Requires canInviteSpeak. Success reports null to callback, and server errors show a
        // toast.
        if(!VssRoleManager.getInstance().canInviteSpeak()){
            if(null!=callback)callback.onError(1001,"没有邀请用户上麦控制权限");
            Log.e(TAG, "没有邀请用户上麦控制权限");
            return;
        };
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        bodyParams.put("receive_account_id", receiveJoinId);
        CommonManagerNetWrapper.invite(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }
    /**
     * 禁言
     *
     * @param receiveJoinId
     * @param status
     * @param callback
     */
    public void setBanned(String receiveJoinId, String status, CallBack callback) {
        // receiveJoinId is sent as receive_account_id, with status passed through as given.
        // Success reports null, and errors show a toast.
        if (!VssRoleManager.getInstance().canChatBanned()){
                if(null!=callback)callback.onError(1001,"没有禁言或取消禁言控制权限");
                Log.e(TAG, "没有禁言或取消禁言控制权限");
                return;
        }

        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        bodyParams.put("receive_account_id", receiveJoinId);
        bodyParams.put("status", status);
        CommonManagerNetWrapper.setBanned(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }

    /**
     * 踢出
     *
     * @param receiveJoinId
     * @param status
     * @param callback
     */
    public void setKicked(String receiveJoinId, String status, CallBack callback) {
        // Same structure as setBanned but gated by canChatKickOut and sent to the kick endpoint.
        if (!VssRoleManager.getInstance().canChatKickOut()){
            if(null!=callback)callback.onError(1001,"没有踢出或取消踢出权限");
            Log.e(TAG, "没有踢出或取消踢出权限");
            return;
        }
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);

        bodyParams.put("receive_account_id", receiveJoinId);
        bodyParams.put("status", status);
        CommonManagerNetWrapper.setKicked(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }

    /**
     * 设置主屏
     *
     * @param receiveJoinId
     * @param receive_account_id
     * @param callback
     */
    public void setMainScreenV2(String receiveJoinId, String receive_account_id, CallBack callback) {
        // No permission check. Both the join id and the account id of the target are sent.
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);
        bodyParams.put("receive_join_id", receiveJoinId);
        bodyParams.put("receive_account_id", receive_account_id);
        CommonManagerNetWrapper.setMainScreen(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }
    public void setDeviceStatus(String device, String status, CallBack callback){
        // An empty userId selects the branch that targets the client's own devices.
        setDeviceStatus(device,status,"",callback);
    }

    public void setDeviceStatus(String device, String status,String userId, CallBack callback) {
        HashMap<String, String> bodyParams = getVssTokenAndIdParam(vssToken, roomId,4);

        bodyParams.put("device", device);
        bodyParams.put("status", status);
        // Empty userId means the client itself: the receiver is roomInfo's third-party id and
        // canOpenCameraVoice is required. Any other id needs canChangeOtherVoiceCamera. For
        // example, setDeviceStatus(d, s, "u1", cb) targets "u1". Server errors are dropped.
        if(TextUtils.isEmpty(userId)){
            bodyParams.put("receive_account_id", roomInfo.getThird_party_user_id());
            if(!VssRoleManager.getInstance().canOpenCameraVoice()){
                if(null!=callback)callback.onError(1001,"没有开关自己的音视频权限");
                    Log.e(TAG,"没有开关自己的音视频权限");
                    return;
            }
        }else{
            if(!VssRoleManager.getInstance().canChangeOtherVoiceCamera()){
                if(null!=callback)callback.onError(1001,"没有开关别人的音视频权限");
                    Log.e(TAG,"没有开关别人的音视频权限");
                    return;
            }
            bodyParams.put("receive_account_id", userId);
        }
        CommonManagerNetWrapper.setDeviceStatus(bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int eventCode, String msg) {

            }
        });
    }

    /**
     * 断流
     *
     * @param accountId
     * @param callback
     */
    public void breakSpeak(String accountId, CallBack callback) {
        // No permission check. The outcome is shown only as a success or error toast taken from
        // string resources, and the user token falls back to an empty string when none exists.
        HashMap<String, String> bodyParams = getDefaultParam(vssToken, roomId,4);
        bodyParams.put("receive_account_id", accountId);

        String user_token = "";
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            user_token = AccountManager.getInstance().getToken();
        }
        CommonManagerNetWrapper.breakSpeak(vssToken, user_token, bodyParams, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                VHToast.showShortToast(R.string.base_break_speak_success);
            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(R.string.base_break_speak_error);
            }
        });
    }

    /**
     * 设置文档权限
     *
     * @param receiveJoinId
     * @param joinId
     * @param callback
     */
    public void setDocPermission(String receiveJoinId, String joinId, CallBack callback) {
        // Sends receive_join_id and join_id through the same Rx chain as setStream, with dealError
        // handling any failure.
        if (!VssRoleManager.getInstance().canDocwhiteBoard()){
            if(null!=callback)callback.onError(1001,"没有设置文档白板权限权限");
            Log.e(TAG, "没有设置文档白板权限权限");
            return;
        }
        HashMap<String, String> bodyParams = getDefaultParam(vssToken, roomId,4);
        bodyParams.put("receive_join_id", receiveJoinId);
        bodyParams.put("join_id", joinId);

        addSubscribe(ApiFactory.getApiSingleton().setDocPermission(HttpManager.getRequestBody(bodyParams))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (null == callback) {
                            return;
                        }
                        callback.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callback, TAG);
                    }
                }));
    }

    /**
     * A static nested class, so it reaches manager state only through the static fields. Events
     * from an engine that is being released can still reach iVssRtcListener, because leaveRoom
     * detaches other listeners but not this delegate.
     */
    public static class VssRoomCallback implements Room.RoomDelegate {

        @Override
        public void onDidError(Room room, Room.VHRoomErrorStatus status, String customMessage) {
            Log.i(TAG, "onDidError");
            // Each remote stream is removed from the listener first, so the UI drops its views
            // before onDidError is delivered.
            for (Stream stream : room.getRemoteStreams()) {
                if (null == iVssRtcListener) {
                    return;
                }
                iVssRtcListener.removeStream(stream);
            }
            if (null != iVssRtcListener) {
                iVssRtcListener.onDidError(room, status, customMessage);
            }
        }

        @Override
        public void onDidConnect(Room room, JSONObject message) {
            Log.e(TAG, "onDidConnect");
            // The user's attributes arrive as a JSON string. When it is missing or empty, new
            // JSONObject throws, attributes stays null and joinRole becomes "".
            JSONObject user = message.optJSONObject("user");
            JSONObject attributes = null;
            if (user != null) {
                try {
                    attributes = new JSONObject(user.optString("attributes"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String joinRole = attributes != null ? attributes.optString("join_role") : "";
            // Subscribes to streams already in the room at connect time. Streams added later are
            // handled by onDidAddStream.
            for (Stream stream : room.getRemoteStreams()) {
                room.subscribe(stream);
            }
            // Publishes only when the engine reports an invite is available or the joining role is
            // "1". For example, joinRole "" without an invite subscribes and does not publish.
            if (pelvadorRTC != null && (pelvadorRTC.isInviteAvailable() || "1".equals(joinRole))) {
                pelvadorRTC.publish();
            }

        }

        @Override
        public void onDidAddStream(Room room, Stream stream) {
            Log.i(TAG, "onDidAddStream");
            // Every added stream is subscribed automatically. The listener hears about it only in
            // onDidSubscribeStream.
            room.subscribe(stream);
        }

        @Override
        public void onDidRemoveStream(Room room, Stream stream) {
            if (null == iVssRtcListener) {
                return;
            }
            iVssRtcListener.removeStream(stream);
        }

        @Override
        public void onReconnect(int errCode, int reconnectionTime) {
            Log.e(TAG, "onReconnect    " + errCode + " i1=" + reconnectionTime);
            if (null == iVssRtcListener) {
                return;
            }
            iVssRtcListener.onReconnect(errCode, reconnectionTime);
        }

        @Override
        public void onDidPublishStream(Room room, Stream stream) {
            Log.e(TAG, "onDidPublishStream");
            // An empty role name skips the server notice. Otherwise the speak request is sent with
            // no callback and the stream's userId, which is used only when reporting an error.
            if("".equals(roomInfo.getRole_name())){
                return;
            }
            speak(null,stream.userId);
        }

        @Override
        public void onDidUnPublishStream(Room room, Stream stream) {
            Log.e(TAG, "onDidUnPublishStream");
            if (null == iVssRtcListener) {
                return;
            }
        }

        @Override
        public void onDidSubscribeStream(Room room, Stream stream) {
            Log.e(TAG, "onDidSubscribeStream");
            if (null == iVssRtcListener) {
                return;
            }
            iVssRtcListener.addStream(stream);
        }

        @Override
        public void onDidUnSubscribeStream(Room room, Stream stream) {
            Log.i(TAG, "onDidUnSubscribeStream");
            if (null == iVssRtcListener) {
                return;
            }
            iVssRtcListener.removeStream(stream);
        }


        /**
         * Does nothing once leaveRoom has cleared instance. It posts vss_token and room_id to
         * /api/inav/speak. Success answers "success" when a callback is given, and failure tells
         * the listener which stream failed through onSpeakError.
         */
        void speak(final CallBack callBack, final String streamID) {
            if (null == instance) {
                return;
            }
            HashMap<String, String> bodyParams = new HashMap<>();
            bodyParams.put("vss_token", vssToken);
            bodyParams.put("room_id", roomId);
            VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(bodyParams, "/api/inav/speak"),
                    new CoreNetCallback<>(new CallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (null == callBack) {
                                return;
                            }
                            callBack.onSuccess("success");
                        }

                        @Override
                        public void onError(int eventCode, String msg) {
                            // instance is checked again because leaveRoom may have run while the
                            // request was in flight. In that case the error is dropped.
                            if (null == instance) {
                                return;
                            }
                            if (null != iVssRtcListener) {
                                iVssRtcListener.onSpeakError(streamID);
                            }
                        }
                    }, String.class));
        }

        @Override
        public void onDidChangeStatus(Room room, Room.VHRoomStatus status) {
            if (null == iVssRtcListener) {
                return;
            }
            // Each engine status is forwarded as a fixed code: Ready 10007, Connected 10008,
            // Disconnected 10005, Error 10006. Any other status is ignored.
            switch (status) {
                case VHRoomStatusReady:
                    Log.e(TAG, "VHRoomStatusReady");
                    iVssRtcListener.roomStatusMessageChange(room, 10007);
                    break;
                case VHRoomStatusConnected:
                    Log.e(TAG, "VHRoomStatusConnected");
                    iVssRtcListener.roomStatusMessageChange(room, 10008);
                    break;
                case VHRoomStatusDisconnected:
                    iVssRtcListener.roomStatusMessageChange(room, 10005);
                    break;
                case VHRoomStatusError:
                    Log.e(TAG, "VHRoomStatusError");
                    iVssRtcListener.roomStatusMessageChange(room, 10006);
                    break;
            }
        }

        @Override
        public void onDidUpdateOfStream(Stream stream, JSONObject message) {
            Log.i(TAG, "onDidUpdateOfStream");
            if (null == iVssRtcListener) {
                return;
            }
            // Stream updates are passed on without the message payload.
            iVssRtcListener.updateStream(stream);
        }

        @Override
        public void onStreamMixed(JSONObject message) {
            if (null == iVssRtcListener) {
                return;
            }
            // The mix event's JSON is forwarded as received.
            iVssRtcListener.onStreamMixed(message);
        }
    }

    /**
     * pelvadorRTC must be non-null by the time the role check passes.
     */
    public void broadCast(JSONObject userInfo, CallBack callback) {
        if (userInfo == null) {
            return;
        }
        // Continues only when user.attributes parses and its join_role equals VssRoleManager's
        // current role type. Missing, malformed or mismatched data returns silently without
        // calling callback.
        JSONObject user = userInfo.optJSONObject("user");
        if (user == null) {
            return;
        }

        String attributes = user.optString("attributes");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        String join_role = jsonObject.optString("join_role");
        if (TextUtils.isEmpty(join_role) || !join_role.equals(VssRoleManager.getInstance().getRoleType())) {
            return;
        }
        // A failed broadcast reports -1 with the IOException message. A response of any kind is
        // closed unread and followed by roomStartLive, whose result or error goes to callback.
        pelvadorRTC.broadcastRoom(1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null == callback) {
                    return;
                }
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();

                VssRoomManager.getInstance().roomStartLive(new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                        if (null == callback) {
                            return;
                        }
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(int eventCode, String msg) {
                        if (null == callback) {
                            return;
                        }
                        callback.onError(eventCode, msg);
                    }
                });
            }
        });
    }
}
