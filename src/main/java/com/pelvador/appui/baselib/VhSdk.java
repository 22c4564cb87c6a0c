/*
 * Acts as the process-wide singleton that configures the SDK and drives a viewer into a live room.
 * init stores the app id, secret and host in CloudApiConstant and in a lazy IBaseConfig, then
 * starts VssSdk, whose callback sets the flag that isInitialize combines with PelvadorSDK's
 * enabled state. enterRoom and refreshRoom share a 2-second repeat guard, build login parameters
 * and start a chain of calls: visitorLogin stores the returned user, getRoomInfo fetches the room,
 * and dealRoomResult either closes every tracked BaseActivity and shows the preview or refreshes
 * the open vertical-live screen. addActivity and removeActivity maintain the activity list that
 * this chain closes.
 */
package com.pelvador.appui.baselib;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvador.appui.baselib.base.BaseActivity;
import com.pelvador.appui.baselib.base.IBaseConfig;
import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.callback.VhCallBack;
import com.pelvador.appui.baselib.callback.PelvadorCallback;
import com.pelvador.appui.baselib.net.CloudApiConstant;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.service.livepreview.LivePreviewManager;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureManager;
import com.pelvador.appui.baselib.service.watchlive.WatchVerticalLiveManager;
import com.pelvador.appui.baselib.utils.VHMMKV;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.utils.VhSpUtils;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.VssSdk;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.main.network.MainListWrapper;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.framework.PelvadorSDK;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局初始化类
 */
public class VhSdk {
    /**
     * Identifier sent as member_id at login; starts empty, is replaced by the persisted device
     * UUID in init, and by loginId or setUserInfo when those are given.
     */
    public String member_id = "";
    /**
     * Last phone number passed to enterRoom or refreshRoom; refreshRoom stores it with any "+"
     * removed.
     */
    public String phone = "";
    public boolean DEBUG = false;

    public void setUserInfo(String member_id,String phone){
        this.member_id = member_id;
        this.phone = phone;
    }
    private String buildTime = "2022-01-07";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile VhSdk vhSdk;
    /**
     * Set only by the VssSdk init callback; read, and possibly cleared, by isInitialize.
     */
    private boolean initialize = false;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static VhSdk getInstance() {
        if (vhSdk == null) {
            synchronized (VhSdk.class) {
                if (vhSdk == null) {
                    vhSdk = new VhSdk();
                }
            }
        }
        return vhSdk;
    }

    private VhSdk() {
        activities = new ArrayList<>();
    }

    /**
     * Activities registered through addActivity and removeActivity; dealRoomResult finishes all of
     * them before a non-refresh room entry.
     */
    private List<BaseActivity> activities;

    /**
     * Ignores null input; the try/catch only prints any exception, so callers never see a failure.
     */
    public void addActivity(BaseActivity activity) {
        try {
            if (activity == null || activities == null) {
                return;
            }
            if (activities.contains(activity)) {
                activities.add(activities.indexOf(activity), activity);
            } else {
                activities.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the given activity if it is listed; null input is ignored.
     */
    public void removeActivity(BaseActivity activity) {
        try {
            if (activity == null || activities == null) {
                return;
            }
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP_ID
     */
    private String appId = "";

    /**
     * HOST
     */
    private String hostUrl = "";

    /**
     * APP_SECRET_KEY
     */
    private String appSecretKey = "";

    /**
     * Returns a device identifier persisted through VhSpUtils: a fresh random UUID is written when
     * the key is absent or holds an empty value, otherwise the stored one is kept, and then the
     * value is read back. The first call creates it and later calls return the same string.
     */
    public static String getUUID(Context context) {
        String uuidStr = "";
        // Generated on every call but stored only when no non-empty value exists yet.
        String uuid = UUID.randomUUID().toString();
        boolean adidasUUID = VhSpUtils.contains(context, "adidasUUID");
        String uuids;
        if (adidasUUID) {
            uuids = VhSpUtils.get(context, "adidasUUID", "");
            if (TextUtils.isEmpty(uuids)) {
                VhSpUtils.put(context, "adidasUUID", uuid);
            }
        } else {
            VhSpUtils.put(context, "adidasUUID", uuid);
        }
        // Reads back after any write, so the caller gets whatever storage now holds.
        uuids = VhSpUtils.get(context, "adidasUUID", "");
        if (!TextUtils.isEmpty(uuids)) {
            uuidStr = uuids;
        }
        return uuidStr;
    }

    /**
     * 全局初始化接口
     *
     * @param context 上下文对象
     * @param appId   APP_ID
     * @param appSecretKey  APP_SECRET_KEY
     * @param hostUrl HOST
     * @param pelvadorCallback   初始化回调
     */
    public void init(Application context, String appId, String appSecretKey, String hostUrl, PelvadorCallback pelvadorCallback) {
        // Resets member_id to the device UUID, overwriting any value set earlier through
        // setUserInfo.
        member_id = VhSdk.getUUID(context);
        VhLog.d(member_id + "  唯一标识 init");
        VhLog.d(getVHSDKVersion() + "   VHSDKVersion");
        // The context and key-value storage are set up before CommonManager, which is initialised
        // next with the same context.
        M.context = context;
        VHMMKV.init(context);
        VhLog.d(" CommonManager init ");
        CommonManager.getInstance(context).init();
        this.pelvadorCallback = pelvadorCallback;
        this.appId = appId;
        this.hostUrl = hostUrl;
        this.appSecretKey = appSecretKey;
        // These static fields receive the same values as the instance fields, so network code
        // reading CloudApiConstant sees the new app id, key and host before VssSdk init starts.
        CloudApiConstant.SECRET_KEY = appSecretKey;
        CloudApiConstant.API_HOST = hostUrl;
        CloudApiConstant.APP_ID = appId;
        CloudApiConstant.APPVERSION = getVHSDKVersion();
        UserManager.onCreate(context);
        VhLog.d(" VssSdk init ");
        // Asynchronous: the result arrives in the callback, which sets initialize and reports true
        // or false through the pelvadorCallback passed to this init call.
        VssSdk.getInstance().init(context, appId, AccountManager.getInstance().getUserId(), hostUrl, new VhCallBack() {
            @Override
            public void success() {
                initialize = true;
                pelvadorCallback.onRegisterResult(true);
            }

            @Override
            public void error(String message) {
                initialize = false;
                pelvadorCallback.onRegisterResult(false);
            }
        });

        CommonManager.getInstance(context).setDebug(false);
        // The config reads hostUrl, appSecretKey and appId from this instance at call time rather
        // than copying them, so a later init changes what it returns.
        CommonManager.getInstance(context).setBaseConfig(new IBaseConfig() {
            @Override
            public String getHost() {
                return VhSdk.this.hostUrl;
            }

            @Override
            public String getWeb_host() {
                return "";
            }

            @Override
            public String getSecret_key() {
                return VhSdk.this.appSecretKey;
            }

            @Override
            public String getAppId() {
                return VhSdk.this.appId;
            }

            @Override
            public String getBuildTime() {
                return buildTime;
            }

            @Override
            public String getLanguage() {
                return "zh";
            }

            @Override
            public String getPlatform() {
                return "4";
            }

            @Override
            public String getStack_type() {
                return "0";
            }
        });
    }

    public PelvadorCallback pelvadorCallback;

    /**
     * True only when PelvadorSDK reports enabled and the VssSdk init succeeded; otherwise, or if
     * the check throws, the flag is cleared and stays false until another successful init
     * callback.
     */
    public boolean isInitialize() {
        try {
            if (PelvadorSDK.getInstance().isEnable() == true && initialize) {
                return true;
            }
            initialize = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            initialize = false;
            return false;
        }

    }

    /**
     * 注册完成之后直接登录
     */
    public void enterRoom(Context context, String roomId, String loginId, String phone) {
        // Enters a room as a visitor: a call within 2 seconds of the previous enterRoom or
        // refreshRoom is dropped, then parameters are built and visitorLogin starts the login,
        // room-info and room-result chain with isRefresh false.
        try {
            if (avoidRepeatClick()) {
                VhLog.d("连续点击 enterRoom");
                return;
            }
            // Stamped before the argument check, so even a rejected call with a null context or
            // empty roomId blocks the next call for 2 seconds.
            lastClickTime = System.currentTimeMillis();
            if (context == null || TextUtils.isEmpty(roomId)) {
                VhLog.d("context == null || roomId == null");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                phone = "";
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("il_id", roomId);
            param.put("phone", phone);
            this.phone = phone;
            // With a loginId, type is "2" and member_id becomes that id for later calls too;
            // without one, type is "3" and the current member_id, the device UUID after init, is
            // sent.
            if (!TextUtils.isEmpty(loginId)) {
                member_id = loginId;
                param.put("type", "2");
            } else {
                param.put("type", "3");
            }
            param.put("member_id", member_id);
            visitorLogin(context, param, roomId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private long lastClickTime = 0;
    private final int FAST_CLICK_DELAY_TIME = 2000;  // 快速点击间隔

    public boolean lastActivity;

    /**
     * Same flow as enterRoom but for an open vertical-live screen: it strips every "+" from the
     * phone, leaves the current VssRoomManager room first, and runs the chain with isRefresh true
     * so the screen is refreshed instead of replaced.
     */
    public void refreshRoom(WatchVerticalLiveActivity context, String roomId, String loginId, String phone) {
        try {
            if (avoidRepeatClick()) {
                VhLog.d("连续点击 enterRoom");
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (context == null || TextUtils.isEmpty(roomId)) {
                VhLog.d("context == null || roomId == null");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                phone = "";
            } else {
                if (phone.contains("+")) {
                    phone = phone.replace("+", "");
                }
            }
            // Leaving happens before the login request, so the old room is exited even if the
            // login or room-info call later fails.
            VssRoomManager.getInstance().leaveRoom(null, null);
            HashMap<String, String> param = new HashMap<>();
            param.put("il_id", roomId);
            param.put("phone", phone);
            this.phone = phone;
            if (!TextUtils.isEmpty(loginId)) {
                member_id = loginId;
                param.put("type", "2");
            } else {
                param.put("type", "3");
            }
            param.put("member_id", member_id);
            visitorLogin(context, param, roomId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the visitor login; on success the response's data object supplies account_id,
     * nick_name and token for a new User stored by UserManager, and only then is getRoomInfo
     * requested. A missing data object throws JSONException, shown as a toast, and the chain
     * stops; missing fields become empty strings through optString.
     */
    private void visitorLogin(Context context, HashMap param, String roomId, boolean isRefresh) {
        MainListWrapper.visitorLogin(param, new CoreNetCallback<>(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                VhLog.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String nick_name = data.optString("nick_name");
                    String account_id = data.optString("account_id");
                    String token = data.optString("token");
                    User user = new User(account_id, nick_name, "", token);
                    UserManager.refreshUser(user);

                    getRoomInfo(context, roomId, isRefresh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    VHToast.showLongToast(context, e.getMessage());
                }

            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
                // A network error ends the chain with a toast; nothing is retried.
                VHToast.showLongToast(context, msg);

            }
        }));
    }


    /**
     * Requests room info for the given il_id with role_name "2" and has CoreNetCallback parse the
     * reply as InavGetRoomInfo.
     */
    public void getRoomInfo(Context context, String ilid, boolean isRefresh) {
        HashMap<String, String> param = new HashMap<>();
        param.put("il_id", ilid);
        param.put("role_name", "2");
        MainListWrapper.getRoomInfo(param, new CoreNetCallback<>(new CallBack<InavGetRoomInfo>() {
            @Override
            public void onSuccess(InavGetRoomInfo inavGetRoomInfo) {
                // Kept in a static field of PictureInPictureConstance before dealRoomResult runs,
                // so it is set even if handling the result fails.
                PictureInPictureConstance.INAVGETROOMINFO = inavGetRoomInfo;
                dealRoomResult(context, inavGetRoomInfo, ilid, isRefresh);
            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
                VHToast.showLongToast(context, msg);

            }
        }, InavGetRoomInfo.class));
    }

    /**
     * For a fresh entry, finishes every tracked activity and passes the room info, room id and
     * role_name "2" in a Bundle to the preview, which is shown only when LivePreviewManager is
     * loaded; otherwise nothing opens. For a refresh, context must be a WatchVerticalLiveActivity
     * because it is cast, and a failed cast is caught and printed.
     */
    public void dealRoomResult(Context context, InavGetRoomInfo roomInfo, String ilid, boolean isRefresh) {
        if (!isRefresh) {
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }

            roomInfo.getRoom_info();

            Bundle bundle = new Bundle();
            bundle.putSerializable("extra", roomInfo);
            bundle.putString("room_id", ilid);
            bundle.putString("role_name", "2");
            if (LivePreviewManager.getInstance().isLoaded()) {
                LivePreviewManager.getInstance().showPreview(context, bundle);
            }

        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra", roomInfo);
                WatchVerticalLiveManager.getInstance().refreshRoom((WatchVerticalLiveActivity) context, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Example: lastClickTime 10,000 and now 11,500 gives 1,500 < 2,000, so the call counts as a
     * repeat; the initial value 0 lets the first call through.
     */
    private boolean avoidRepeatClick() {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        return false;
    }


    /**
     * Returns the fixed "1.2.9", which init also logs and sends as CloudApiConstant.APPVERSION.
     */
    public String getVHSDKVersion() {
        String vhsdkVersion = "1.2.9";
        if (TextUtils.isEmpty(vhsdkVersion)) {
            vhsdkVersion = "1.1.2";
        }

        return vhsdkVersion;
    }

    /**
     * Stops the picture-in-picture service through PictureInPictureManager; exceptions are only
     * printed.
     */
    public void closePIPView(Context mContext) {
        try {
            PictureInPictureManager.getInstance().stopService(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs process-wide defaults for HttpsURLConnection: a TLS context whose trust manager
     * passes every client check, server check and issuer query to the platform's default trust
     * manager, and a hostname verifier that calls the verifier that was default before this call.
     * Any exception is swallowed without a report.
     */
    public static void handleSSLHandshake() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
            // Captured before being replaced, so the new verifier delegates to the earlier one
            // rather than to itself.
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTm.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTm.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTm.getAcceptedIssuers();
                }
            }};
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered during the handshake.
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return defaultVerifier.verify(hostname, session);
                }
            });
        } catch (Exception ignored) {
        }

    }
}
