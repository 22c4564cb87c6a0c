/*
 * Holds the current user and the application context in static fields shared by the login module.
 * onCreate must run first, since it loads the saved user and supplies the context that saving and
 * clearLogin use. refreshUser and updateUser replace the user, push its account id and nickname to
 * VssSdk and save it locally, while exit only clears the in-memory user.
 */
package com.pelvador.appui.loginview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.service.app.AppManager;
import com.pelvador.appui.baselib.service.login.IUser;
import com.pelvador.appui.baselib.vss.VssSdk;
import com.pelvador.appui.baselib.vss.data.UserInfoData;

/**
 * 用户状态管理
 */
public class UserManager {
    public static IUser mUser;
    public static Context mApp;

    public static void onCreate(Context application) {
        mApp = application;
        mUser = User.getFromLocal(application);
    }

    /**
     * 重新设置用户模型
     */
    public static void refreshUser(IUser user) {
        // A null user is ignored and the current user stays as it is.
        if (user == null) {
            return;
        }
        // 同一账号只更新VssSdk userinfo，否则重新设置
        if (mUser != null && !TextUtils.isEmpty(mUser.getAccountId()) && mUser.getAccountId().equals(user.getAccountId())) {
            VssSdk.getInstance().updateUserInfo(new UserInfoData(user.getAccountId(), "2", user.getNickName()));
        } else {
            // 刷新VssSdk userinfo
            VssSdk.getInstance().setUserInfo(new UserInfoData(user.getAccountId(), "2", user.getNickName()));
        }
        // 刷新App端user
        mUser = user;
        User.saveToLocal(mUser, mApp);
    }

    /**
     * 客户信息更新
     */
    public static void updateUser(IUser user) {
        if (user == null) {
            return;
        }

        VssSdk.getInstance().updateUserInfo(new UserInfoData(user.getAccountId(), "2", user.getNickName()));
        // 刷新App端user
        mUser = user;
        User.saveToLocal(mUser, mApp);
    }

    /**
     * 当前用户ID
     */
    public static String getUserId() {
        // Each getter returns an empty string when no user is held.
        return mUser == null ? "" : mUser.getAccountId();
    }

    public static String getNickname() {
        return mUser == null ? "" : mUser.getNickName();
    }

    public static String getUserToken() {
        return mUser == null ? "" : mUser.getToken();
    }

    /**
     * 用户退出
     */
    public static void exit() {
        mUser = null;
    }

    /**
     * 重新进入主界面
     */
    public static void clearLogin() {
        AppManager.getInstance().startMain(mApp, new Bundle());
    }
}
