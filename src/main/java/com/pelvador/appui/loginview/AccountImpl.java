/*
 * Account service that hands login to LoginModuleManager, builds LoginView instances and answers
 * user queries from UserManager's static state. Login status comes from the stored token, and
 * logging out clears UserManager's user before notifying registered listeners, newest first.
 */
package com.pelvador.appui.loginview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.login.IAccountListener;
import com.pelvador.appui.baselib.service.login.IAccountService;
import com.pelvador.appui.baselib.service.login.IUser;
import com.pelvador.appui.baselib.service.loginmodule.LoginModuleManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;

public class AccountImpl extends BaseServiceImpl implements IAccountService {
    /**
     * Listeners are kept in registration order and duplicates are allowed, so a listener added
     * twice is notified twice and needs two removals.
     */
    private List<IAccountListener> mAccountListeners;

    public AccountImpl() {
        this.mAccountListeners = new ArrayList<>();
    }

    @Override
    public void startLogin(Context context, Bundle extras) {
        // If the login module is not loaded yet, the request is dropped without any feedback.
        if (LoginModuleManager.getInstance().isLoaded()) {
            LoginModuleManager.getInstance().startLogin(context, extras);
        }
    }

    @Override
    public View loginView(Context context, Bundle extras) {
        return new LoginView(context);
    }


    // 以下 3 个为非网络返回数据，调用前需要先判断 isLogin() 状态再调用，不然返回空
    @Override
    public String getUserId() {
        return UserManager.getUserId();
    }

    @Override
    public boolean isLogin() {
        // Logged in means a non-empty token; with no user UserManager returns "", so this is false
        // after logOut.
        return !TextUtils.isEmpty(UserManager.getUserToken());
    }

    @Override
    public String getToken() {
        return UserManager.getUserToken();
    }


    @Override
    public String getNickName() {
        return UserManager.getNickname();
    }

    @Override
    public void logOut(Bundle extras) {
        // The user is cleared before listeners run, so listeners already see isLogin() as false.
        UserManager.exit();
        notifyAccountLogoutInternal(extras);
    }

    /**
     * 向子组件通知登出
     */
    private void notifyAccountLogoutInternal(Bundle extras) {
        // Walking from the end means a listener that unregisters itself inside loginOut does not
        // make the loop skip another one.
        for (int index = mAccountListeners.size() - 1; index >= 0; index--) {
            IAccountListener listener = mAccountListeners.get(index);
            listener.loginOut(extras);
        }
    }

    @Override
    public Disposable logOutByNet(Bundle extras) {
        // The given extras are forwarded to listeners. No network request is made, so an already
        // disposed Disposable is returned.
        logOut(extras);
        return Disposables.disposed();
    }


    @Override
    public IUser getUser() {
        // Returns the shared instance itself, which is null after logOut.
        return UserManager.mUser;
    }

    @Override
    public void refreshUser(IUser user) {
        UserManager.refreshUser(user);
    }

    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public void addAccountListener(IAccountListener listener) {
        this.mAccountListeners.add(listener);
    }

    @Override
    public void unRegisterListener(IAccountListener listener) {
        this.mAccountListeners.remove(listener);
    }
}
