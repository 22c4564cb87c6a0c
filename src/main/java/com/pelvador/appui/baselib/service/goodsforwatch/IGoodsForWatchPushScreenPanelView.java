/*
 * A FrameLayout placeholder for the push-screen message panel that forwards getPushScreenMessage
 * to a proxy chosen once in init. When GoodsForWatchManager reports it is loaded, the proxy is the
 * panel the service builds, added as a child view. Otherwise it is a no-op panel, and every
 * message list passed in is ignored for the life of this view.
 */
package com.pelvador.appui.baselib.service.goodsforwatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class IGoodsForWatchPushScreenPanelView extends FrameLayout implements IGoodsForWatchPushScreenPanel {
    /**
     * Fixed at construction; a later change in the manager's loaded state does not replace it.
     */
    private IGoodsForWatchPushScreenPanel proxy;

    public IGoodsForWatchPushScreenPanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IGoodsForWatchPushScreenPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IGoodsForWatchPushScreenPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        boolean isLoaded = GoodsForWatchManager.getInstance().isLoaded();
        if (isLoaded) {
            proxy = GoodsForWatchManager.getInstance().getPushScreenMessage(context, attrs, defStyleAttr);
            addView((View) proxy);
        } else {
            proxy = new IGoodsForWatchPushScreenPanel.SimpleDefaultGoodsForPushScreenPanel();
        }
    }


    @Override
    public void getPushScreenMessage(List<String> getMessage, boolean isshow) {
        proxy.getPushScreenMessage(getMessage,isshow);
    }
}
