/*
 * Singleton manager that forwards the sign dialog show call and the hintUserSignDialog call to the
 * bound ISignService, and drops both when no service is bound.
 */
package com.pelvador.appui.baselib.service.sign;

import android.content.Context;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.baselib.vss.data.VssMessageSignData;

public class SignManager extends SimpleManager<ISignService> {
    public static SignManager getInstance() {
        return MEMBER_MANAGER.get();
    }

    /**
     * getInstance reads this holder, whose create method supplies the manager.
     */
    private static final Singleton<SignManager> MEMBER_MANAGER = new Singleton<SignManager>() {
        @Override
        protected SignManager create() {
            return new SignManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "sign";
    }

    public void showUserSignDialog(VssMessageSignData vssMessageSignData, Context context) {
        // With no service bound the dialog is not shown, so callers need no null check of their
        // own.
        if (service != null) {
            service.showUserSignDialog(vssMessageSignData,context);
        }
    }

    public void hintUserSignDialog() {
        // With no service bound, this call does nothing.
        if (service != null) {
            service.hintUserSignDialog();
        }
    }
}
