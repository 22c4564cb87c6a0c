/*
 * Singleton facade over IPendantService, identified as "pendant_service", that builds the push
 * screen and fixed pendant panels for the wrapper views. Each builder returns null when no service
 * is held, and the service's own defaults also return null, which is why the wrapper views call
 * these only after isLoaded().
 */
package com.pelvador.appui.baselib.service.pendant;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * pendant manager
 */
public class PendantManager extends SimpleManager<IPendantService> {

    /**
     * The constructor is private, so the instance comes only from the singleton holder through
     * getInstance.
     */
    private PendantManager() {
    }

    public static PendantManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    private static final Singleton<PendantManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<PendantManager>() {
        @Override
        protected PendantManager create() {
            return new PendantManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "pendant_service";
    }

    public IPendantPushScreenPanel getPendantPushScreenMessage(Context uiContext, AttributeSet attrs, int defStyleAttr) {
        if (service != null) {
            return service.getPendantPushScreenMessage(uiContext, attrs, defStyleAttr);
        }
        return null;
    }

    public IPendantFixedPanel getPendantFixedMessage(Context uiContext, AttributeSet attrs, int defStyleAttr) {
        if (service != null) {
            return service.getPendantFixedMessage(uiContext, attrs, defStyleAttr);
        }
        return null;
    }


}
