/*
 * Contract the login component implements. Every method has a default, so an implementation may
 * override any subset. The defaults return empty strings for user id and token, null for other
 * reads and false for isLogin, and do nothing for commands.
 */
package com.pelvador.appui.baselib.service.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelvador.appui.baselib.core.service.IBaseService;

import io.reactivex.disposables.Disposable;

public interface IAccountService extends IBaseService {
    default void startLogin(Context activity, Bundle option)
    {

    }

    /**
     * A null default means AccountManager.loginView returns null when a bound service does not
     * override this method.
     */
    default View loginView(Context activity, Bundle option)
    {
        return null;
    }

    default String getUserId()
    {
        return "";
    }

    default boolean isLogin() {
        return  false;
    }



    default String getToken()
    {
        return "";
    }

    default  String getNickName()
    {
        return null;
    }

    default  String getAvatar()
    {
        return null;
    }
    default void logOut(Bundle option)
    {
    }
    default Disposable logOutByNet(Bundle optin)
    {
        return null;
    }


    default IUser getUser()
    {
        return null;
    }

    default  void  refreshUser(IUser user)
    {

    }

    default  void addAccountListener(IAccountListener listener)
    {

    }

    default  void unRegisterListener(IAccountListener listener)
    {

    }


}
