/*
 * Forwards requests to open the main and login screens to the IHostManageService held by
 * SimpleManager, and does nothing when no service is present. Callers reach it through
 * getInstance, which returns the instance kept by the Singleton helper and built by create().
 */
package com.pelvador.appui.baselib.service.hostmanage;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public final class HostManageManager extends SimpleManager<IHostManageService> {
    public static HostManageManager getInstance() {
        return HOST_MANAGE_SINGLETON.get();
    }

    private static final Singleton<HostManageManager> HOST_MANAGE_SINGLETON = new Singleton<HostManageManager>() {
        @Override
        protected HostManageManager create() {
            return new HostManageManager();
        }
    };

    /**
     * "host_manage" is the component name this manager reports through SimpleManager.
     */
    @Override
    public String getComponentsName() {
        return "host_manage";
    }

    /**
     * Dropped silently when service is null, so the caller gets no signal that nothing was
     * started.
     */
    public void startMain(Context activity, Bundle bundle) {
        if (null != service) {
            service.startMain(activity, bundle);
        }
    }
    public void startLogin(Context activity, Bundle bundle) {
        if (null != service) {
            service.startLogin(activity, bundle);
        }
    }


}
