/*
 * A FrameLayout that stands in for the live goods panel in layouts and forwards showGoods to a
 * proxy. Every constructor ends in init, which picks the proxy once. If GoodsForLiveManager
 * reports it is loaded, the proxy is a panel the manager builds, and that panel also becomes a
 * child view. Otherwise the proxy is a no-op panel.
 */
package com.pelvador.appui.baselib.service.goodsforlive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 代理类
 */


public class IGoodsForLiveForLivePanelView extends FrameLayout implements IGoodsForLivePanel {
    private IGoodsForLivePanel proxy;

    public IGoodsForLiveForLivePanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IGoodsForLiveForLivePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IGoodsForLiveForLivePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        boolean isLoaded = GoodsForLiveManager.getInstance().isLoaded();
        if (isLoaded) {
            proxy = GoodsForLiveManager.getInstance().createGoodsView(context, attrs, defStyleAttr);
            // The panel is cast to View, so a service must return a View implementation.
            addView((View) proxy);
        } else {
            proxy = new IGoodsForLivePanel.SimpleDefaultChatForLivePanel();
        }
    }


    @Override
    public void showGoods(boolean isShowShopGoogdsList) {
        proxy.showGoods(isShowShopGoogdsList);
    }
}
