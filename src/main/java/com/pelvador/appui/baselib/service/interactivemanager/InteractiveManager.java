/*
 * Singleton facade over IInteractiveManager, reached through getInstance. Each call goes to the
 * service held by SimpleManager when one is present. Without a service,
 * createInteractiveManagerDialog falls back to the no-op SimpleInteractiveManager, while
 * popInteractiveListManagerDialog returns null.
 */
package com.pelvador.appui.baselib.service.interactivemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public class InteractiveManager extends SimpleManager<IInteractiveManager> {
    /**
     * Private, so the Singleton's create() is the only place an instance is built.
     */
    private InteractiveManager() {
        super();
    }

    public static InteractiveManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    private static final Singleton<InteractiveManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<InteractiveManager>() {
        @Override
        protected InteractiveManager create() {
            return new InteractiveManager();
        }
    };

    /**
     * The fallback path never returns null, but a service may still return null, as the interface
     * default does.
     */
    public IInteractiveManagerDialog createInteractiveManagerDialog(Activity activity) {
        if (service != null) {
            return service.createInteractiveManagerDialog(activity);
        }
        return new IInteractiveManagerDialog.SimpleInteractiveManager();
    }

    @Override
    public String getComponentsName() {
        return "interactive_manager";
    }



    /**
     * Unlike createInteractiveManagerDialog this has no fallback, so callers must null-check the
     * returned Dialog.
     */
    public Dialog popInteractiveListManagerDialog(Context uiContext) {
        if (service != null) return service.popInteractiveListManagerDialog(uiContext);
        return null;
    }


}
