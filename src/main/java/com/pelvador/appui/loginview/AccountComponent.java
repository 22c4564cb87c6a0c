/*
 * On creation, registers an AccountImpl under the key "login" and then loads the current user into
 * UserManager from the application; the loaded hook is empty.
 */
package com.pelvador.appui.loginview;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class AccountComponent implements IBaseComponent {
    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService("login", new AccountImpl());
        UserManager.onCreate(application);
    }

    @Override
    public void onComponentLoaded() {
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
