/*
 * Singleton manager for the live goods panel: getInstance hands out the one instance built by the
 * Singleton helper, and createGoodsView asks the IGoodsForLiveService for a panel, returning null
 * when no service is present.
 */
package com.pelvador.appui.baselib.service.goodsforlive;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 直播商品 业务管理类
 */

public class GoodsForLiveManager extends SimpleManager<IGoodsForLiveService> {
    public static GoodsForLiveManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    private static final Singleton<GoodsForLiveManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<GoodsForLiveManager>() {
        @Override
        protected GoodsForLiveManager create() {
            return new GoodsForLiveManager();
        }
    };

    /**
     * Private so that instances come only from the singleton holder's create method.
     */
    private GoodsForLiveManager() {
    }


    public IGoodsForLivePanel createGoodsView(Context uiContext, AttributeSet attrs,int defStyleAttr) {
        if (service != null) {
            return service.createGoodsView(uiContext, attrs, defStyleAttr);
        }
        return null;
    }
    @Override
    public String getComponentsName() {
        return "goods_for_live_service";
    }
}
