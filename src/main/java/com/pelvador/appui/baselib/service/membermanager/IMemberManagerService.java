package com.pelvador.appui.baselib.service.membermanager;

import android.content.Context;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IMemberManagerService extends IBaseService {

    /**
     * The returned panel is cast to View and added to IMemberManagerPanelView, so it must also be
     * a View.
     */
    default IMemberManagerPanel createMemberManagerPanel(Context uiContext) {
        return null;
    }

    /**
     * pop online member manager dialog
     * @param uiContext activity context
     */
    default void popOnlineMemberManagerDialog(Context uiContext) {
    }
}
