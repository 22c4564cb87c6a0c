/*
 * Fronts the login service behind one shared instance: each public method forwards to the service
 * held by SimpleManager when present, otherwise it returns a fallback. Fallbacks differ by method.
 * User id, token and nickname come from UserManager, other reads return null or false, and
 * commands do nothing.
 */
package com.pelvador.appui.baselib.service.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.loginview.UserManager;

import io.reactivex.disposables.Disposable;

public final class AccountManager extends SimpleManager<IAccountService> {

    private static final Singleton<AccountManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<AccountManager>() {
        @Override
        protected AccountManager create() {
            return new AccountManager();
        }
    };

    public static AccountManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    @Override
    public String getComponentsName() {
        return "login";
    }



    public void startLogin(Context activity, Bundle option) {
        if (null != service) {
            service.startLogin(activity, option);
        }
    }

    /**
     * With no service, an empty TextView stands in so callers still get a View. When a service is
     * present its result is returned as is, and the interface default for loginView is null.
     */
    public View loginView(Context activity, Bundle option){
        if (null != service) {
            return  service.loginView(activity, option);
        }
        return new TextView(activity);

    }


    public String getUserId() {
        if (null != service) {
            return service.getUserId();
        }
        // Falls back to UserManager, so the result can differ from the IAccountService default of
        // an empty string.
        return UserManager.getUserId();
    }
    /**
     * Unlike user id, token and nickname, the avatar has no UserManager fallback and yields null
     * without a service.
     */
    public String getAvatar() {
        if (null != service) {
            return service.getAvatar();
        }
        return null;
    }
    /**
     * Reports false without a service, even if the UserManager fallbacks used by getUserId and
     * getToken would return values.
     */
    public boolean isLogin() {
        if (null != service) {
            return service.isLogin();
        }
        return false;
    }
    public String getToken()
    {
        if (null !=  service)
        {
            return service.getToken();
        }
        return UserManager.getUserToken();
    }

    public String getNickName()
    {
        if (null !=  service)
        {
            return service.getNickName();
        }
        return UserManager.getNickname();
    }

    public void logOut(Bundle option)
    {
        if (null != service) {
            service.logOut(option);
        }
    }

    /**
     * Returns null both when no service exists and when the service keeps the interface default,
     * so callers must null-check before disposing.
     */
    public Disposable logOutByNet(Bundle option)
    {

        if (null != service) {
            return service.logOutByNet(option);
        }
        return null;
    }


    public void refreshUser(IUser user)
    {
        if (null != service) {
            service.refreshUser(user);
        }
    }

    public IUser getUser()
    {
        if (null != service) {
            return service.getUser();
        }
        return  null;
    }

    public void unRegisterListener(IAccountListener listener)
    {
        if (null != service) {
            service.unRegisterListener(listener);
        }
    }

    /**
     * Registration is dropped when no service exists, so a listener added then never receives
     * loginSuccess or loginOut callbacks.
     */
    public void addAccountListener(IAccountListener listener)
    {
        if (null != service) {
            service.addAccountListener(listener);
        }
    }

}
