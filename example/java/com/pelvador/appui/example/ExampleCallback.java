/*
 * Answers the SDK's callbacks for the example host by printing each call with a "[host] " prefix;
 * only the login-related answers depend on state. The public loginId and phone fields are the
 * host's login state: checkLogin reports logged in exactly when loginId is non-null, and
 * getUserInfo copies both fields into a new UserInfo on each call. Notification permission is
 * always reported as granted, and login, share and the goods calls only print.
 */
package com.pelvador.appui.example;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.pelvador.appui.baselib.bean.UserInfo;
import com.pelvador.appui.baselib.callback.PelvadorCallback;

/**
 * 示例宿主的回调：每个回调打印它收到的内容。
 * loginId / phone 是宿主自己的登录状态，宿主登录后设置。
 */
public class ExampleCallback implements PelvadorCallback {

    public String loginId;
    public String phone;

    private static void print(String what) {
        System.out.println("[host] " + what);
    }

    @Override
    public void onRegisterResult(Boolean isSuccess) {
        print("onRegisterResult " + isSuccess);
    }

    @Override
    public boolean checkLogin(FragmentActivity activity) {
        // activity must be non-null, since its class name is printed.
        print("checkLogin " + activity.getClass().getSimpleName() + " -> " + (loginId != null));
        return loginId != null;
    }

    @Override
    public void buriedPoint(String event, String desc, String attr) {
        print("buriedPoint " + event + " " + desc + " " + attr);
    }

    @Override
    public void share(String title, String summary, String url, FragmentActivity activity) {
        print("share " + title + " " + summary + " " + url);
    }

    @Override
    public void screenGoods(String itemId, String itemTitle, String itemPrice, FragmentActivity activity) {
        print("screenGoods " + itemId + " " + itemTitle + " " + itemPrice);
    }

    @Override
    public void fullScreenGoods(String itemId, String itemTitle, String itemPrice, FragmentActivity activity) {
        print("fullScreenGoods " + itemId + " " + itemTitle + " " + itemPrice);
    }

    @Override
    public void login(FragmentActivity activity) {
        print("login " + activity.getClass().getSimpleName());
    }

    @Override
    public UserInfo getUserInfo() {
        // A new object on every call, so the SDK gets the values as they are at call time and
        // later changes to the fields do not reach it.
        UserInfo userInfo = new UserInfo();
        userInfo.loginId = loginId;
        userInfo.phone = phone;
        print("getUserInfo " + userInfo);
        return userInfo;
    }

    @Override
    public boolean checkNotifyPermissions(AppCompatActivity activity) {
        print("checkNotifyPermissions");
        return true;
    }

    @Override
    public void openNotifyPermissions(AppCompatActivity activity) {
        print("openNotifyPermissions");
    }
}
