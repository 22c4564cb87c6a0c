/*
 * FrameLayout wrapper that, during construction, asks PendantManager for the real fixed pendant
 * panel and embeds it, or falls back to a hidden no-op panel when the pendant service is not
 * loaded. Both message methods forward to the chosen panel, so a layout can declare this view
 * whether or not the service is present. The constructor's context, attributes and style are
 * passed through so the service can build its panel from the same XML attributes.
 */
package com.pelvador.appui.baselib.service.pendant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvador.appui.baselib.utils.LogUtils;

import java.util.List;

/**
 * pendant fixed panel view
 */
public class IPendantFixedPanelView extends FrameLayout implements IPendantFixedPanel {
    private IPendantFixedPanel proxy;
    public IPendantFixedPanelView(Context context) {
        super(context);
        // The one-argument constructor has no XML attributes, so it passes null and style 0.
        init(context, null, 0);
    }

    public IPendantFixedPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IPendantFixedPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LogUtils.e(PendantManager.getInstance().isLoaded() + "///////");
        if (PendantManager.getInstance().isLoaded()) {
            proxy = PendantManager.getInstance().getPendantFixedMessage(context, attrs, defStyleAttr);
            // The service's panel must also be a View for this cast; it becomes this container's
            // child.
            addView((View) proxy);
        } else {
            proxy = new IPendantFixedPanel.SimpleDefaultPendantFixedPanel();
            // GONE keeps the empty wrapper out of the layout.
            super.setVisibility(GONE);
        }
    }

    @Override
    public void getPendantFixedMessage(List<String> getMessage, boolean consolePushMessage) {
        proxy.getPendantFixedMessage(getMessage, consolePushMessage);
    }

    @Override
    public void getDragTouchMessage(List<Integer> list, boolean consolePushMessage) {
        proxy.getDragTouchMessage(list, consolePushMessage);
    }

}
