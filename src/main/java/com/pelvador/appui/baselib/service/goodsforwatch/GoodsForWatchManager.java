/*
 * Singleton manager for goods features on the watching side, built once through the Singleton
 * helper. It asks the IGoodsForWatchService for two panels, a goods list and a push-screen message
 * panel, and passes the UI context and view attributes through unchanged. Each method returns null
 * when no service is present.
 */
package com.pelvador.appui.baselib.service.goodsforwatch;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 观看直播商品 业务管理类
 */

public class GoodsForWatchManager extends SimpleManager<IGoodsForWatchService> {
    public static GoodsForWatchManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    private static final Singleton<GoodsForWatchManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<GoodsForWatchManager>() {
        @Override
        protected GoodsForWatchManager create() {
            return new GoodsForWatchManager();
        }
    };

    /**
     * Private so that the only instance comes from the singleton holder.
     */
    private GoodsForWatchManager() {
    }
    @Override
    public String getComponentsName() {
        return "goods_for_watch_service";
    }
    public IGoodsForWatchListPanel createGoodsForWatchListScreenView(Context uiContext, AttributeSet attrs,int defStyleAttr) {
        if (service != null) {
           return service.createGoodsForWatchLiveListView(uiContext,attrs,defStyleAttr);
        }
        return null;
    }
    public IGoodsForWatchPushScreenPanel getPushScreenMessage(Context uiContext, AttributeSet attrs, int defStyleAttr){
        if (service!=null){
            return service.getPushScreenMessage(uiContext, attrs, defStyleAttr);
        }
        return null;
    }

}
