/*
 * Panel callback that refreshes a member list from a Bundle; the nested class is an explicit no-op
 * that IMemberManagerPanelView uses as its fallback.
 */
package com.pelvador.appui.baselib.service.membermanager;

import android.os.Bundle;

public interface IMemberManagerPanel {
    default void refreshUserList(Bundle data) {
    }

    class SimpleMemberManagerPanel implements IMemberManagerPanel {
        @Override
        public void refreshUserList(Bundle data) {
        }
    }
}
