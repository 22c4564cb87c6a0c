/*
 * FrameLayout placeholder that, at construction, either embeds the panel view supplied by the
 * member manager service or hides itself and keeps a no-op panel. refreshUserList forwards to
 * whichever panel was chosen, so callers need not check whether the service is loaded.
 */
package com.pelvador.appui.baselib.service.membermanager;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IMemberManagerPanelView extends FrameLayout implements IMemberManagerPanel {
    private IMemberManagerPanel proxy;

    public IMemberManagerPanelView(@NonNull Context context) {
        super(context);
        init();
    }

    public IMemberManagerPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IMemberManagerPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (MemberManager.getInstance().isLoaded()) {
            proxy = MemberManager.getInstance().createMemberManagerPanel(getContext());
            // The cast requires the service's panel to also be a View; that panel is added as a
            // child of this container.
            addView((View) proxy);
        } else {
            proxy = new IMemberManagerPanel.SimpleMemberManagerPanel();
            // GONE keeps the empty placeholder from taking any layout space.
            setVisibility(GONE);
        }
    }

    @Override
    public void refreshUserList(Bundle data) {
        proxy.refreshUserList(data);
    }

}
