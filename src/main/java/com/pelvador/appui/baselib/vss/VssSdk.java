package com.pelvador.appui.baselib.vss;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvador.appui.baselib.callback.VhCallBack;
import com.pelvador.appui.baselib.vss.api.VssApiConstant;
import com.pelvador.appui.baselib.vss.data.UserInfoData;
import com.pelvador.framework.PelvadorSDK;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Start of the room (vss) layer: keeps the application context, the app id and the user, points
 * the vss requests at the configured host and registers with the maker's SDK. The user context
 * is kept as JSON in the maker's SDK (PelvadorSDK.getmUserInfo()), where the room and chat read it.
 */
public class VssSdk {

    public static Context mContext;

    private static volatile VssSdk instance;

    private String appId = "";
    private String userId = "";

    public static VssSdk getInstance() {
        if (instance == null) {
            synchronized (VssSdk.class) {
                if (instance == null) {
                    instance = new VssSdk();
                }
            }
        }
        return instance;
    }

    private VssSdk() {
    }

    /**
     * Reports success once the maker's SDK is registered with the app id, error(msg) when it is
     * not (no context, app id or host).
     */
    public void init(Application context, String appId, String userId, String hostUrl, VhCallBack callBack) {
        mContext = context;
        this.appId = appId == null ? "" : appId;
        this.userId = userId == null ? "" : userId;
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(hostUrl)) {
            if (callBack != null) {
                callBack.error(context == null ? "context is null" : TextUtils.isEmpty(appId) ? "app id is empty" : "host is empty");
            }
            return;
        }
        VssApiConstant.API_HOST = hostUrl;
        PelvadorSDK.getInstance().init(context, appId, userId);
        if (callBack != null) {
            if (PelvadorSDK.getInstance().isEnable()) {
                callBack.success();
            } else {
                callBack.error("register failed");
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces the user context with this user.
     */
    public void setUserInfo(UserInfoData info) {
        if (info == null) {
            return;
        }
        writeUserInfo(toJson(info));
    }

    /**
     * Writes the fields this user has set over the current user context.
     */
    public void updateUserInfo(UserInfoData info) {
        if (info == null) {
            return;
        }
        JSONObject current = null;
        try {
            current = JSON.parseObject(PelvadorSDK.getInstance().getmUserInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (current == null) {
            current = new JSONObject();
        }
        current.putAll(toJson(info));
        writeUserInfo(current);
    }

    private void writeUserInfo(JSONObject json) {
        String id = json.getString("third_party_user_id");
        if (!TextUtils.isEmpty(id)) {
            userId = id;
        }
        try {
            Field field = PelvadorSDK.class.getDeclaredField("mUserInfo");
            field.setAccessible(true);
            field.set(PelvadorSDK.getInstance(), json.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The non-null properties of the bean.
     */
    private static JSONObject toJson(UserInfoData info) {
        JSONObject json = (JSONObject) JSON.toJSON(info);
        json.values().removeAll(Collections.singleton(null));
        return json;
    }
}
