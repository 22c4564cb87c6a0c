/*
 * A FrameLayout placeholder for the watch-side goods list that forwards refreshList and showList
 * to a proxy. Each constructor calls init, which chooses the proxy once. When GoodsForWatchManager
 * reports it is loaded, the proxy is a list panel from the manager and is added as a child.
 * Otherwise it is a no-op panel, so calls to this view are silently dropped.
 */
package com.pelvador.appui.baselib.service.goodsforwatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class IGoodsForWatchListPanelView extends FrameLayout implements IGoodsForWatchListPanel {
    private IGoodsForWatchListPanel proxy;

    public IGoodsForWatchListPanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IGoodsForWatchListPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IGoodsForWatchListPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        GoodsForWatchManager.getInstance().isLoaded();
        boolean isLoaded = GoodsForWatchManager.getInstance().isLoaded();
        if (isLoaded) {
            proxy = GoodsForWatchManager.getInstance().createGoodsForWatchListScreenView(context, attrs, defStyleAttr);
            // The panel is cast to View and added as a child, so the service must return a View
            // implementation.
            addView((View) proxy);
        } else {
            proxy = new IGoodsForWatchListPanel.SimpleDefaultGoodsForWatchListPanel();
        }

    }



    @Override
    public void refreshList() {
        proxy.refreshList();
    }
    @Override
    public void showList(boolean isShow) {
        proxy.showList(isShow);
    }
}
