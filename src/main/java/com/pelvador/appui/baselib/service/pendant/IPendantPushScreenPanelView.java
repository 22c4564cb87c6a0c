/*
 * FrameLayout wrapper for push screen pendants that mirrors the fixed panel view. Construction
 * picks either the panel that PendantManager builds from this view's context, attributes and
 * style, or a hidden no-op panel when the service is not loaded. getPendantPushScreenMessage then
 * forwards to whichever panel was chosen.
 */
package com.pelvador.appui.baselib.service.pendant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * pendant push screen panel view
 */
public class IPendantPushScreenPanelView extends FrameLayout implements IPendantPushScreenPanel {
    private IPendantPushScreenPanel proxy;
    public IPendantPushScreenPanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IPendantPushScreenPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IPendantPushScreenPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PendantManager.getInstance().isLoaded()) {
            proxy = PendantManager.getInstance().getPendantPushScreenMessage(context, attrs, defStyleAttr);
            // The cast requires the service's panel to also be a View; it is added as this
            // container's child.
            addView((View) proxy);
        } else {
            proxy = new IPendantPushScreenPanel.SimpleDefaultPendantPushScreenPanel();
            // GONE so the empty wrapper takes no space when there is no real panel.
            super.setVisibility(GONE);
        }
    }
    @Override
    public void getPendantPushScreenMessage(List<String> getMessage, boolean consolePushMessage) {
        proxy.getPendantPushScreenMessage(getMessage, consolePushMessage);
    }

}
