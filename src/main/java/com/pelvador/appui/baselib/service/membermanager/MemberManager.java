/*
 * Singleton facade over IMemberManagerService under the component name "member_manager_service".
 * It hands out the member panel that IMemberManagerPanelView embeds and forwards the online member
 * dialog request. Both methods check service first, so the panel comes back null and the dialog
 * call does nothing when no service is held.
 */
package com.pelvador.appui.baselib.service.membermanager;

import android.content.Context;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public class MemberManager extends SimpleManager<IMemberManagerService> {

    public static MemberManager getInstance() {
        return MEMBER_MANAGER.get();
    }

    private static final Singleton<MemberManager> MEMBER_MANAGER = new Singleton<MemberManager>() {
        @Override
        protected MemberManager create() {
            return new MemberManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "member_manager_service";
    }

    /**
     * The member manager panel is created by IMemberManagerService
     */
    public IMemberManagerPanel createMemberManagerPanel(Context uiContext) {
        if (service != null) {
            return service.createMemberManagerPanel(uiContext);
        }
        // IMemberManagerPanelView calls this only after isLoaded() is true, because it adds the
        // result as a view.
        return null;
    }

    public void popOnlineMemberManagerDialog(Context uiContext) {
        if (service != null) {
            service.popOnlineMemberManagerDialog(uiContext);
        }
    }

}
