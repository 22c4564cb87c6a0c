/*
 * Singleton front for the "watch_horizontal_live" component, forwarding fragment creation and
 * activity launch to the IWatchLiveService in the inherited service field. Each method checks that
 * field first, and when no service is set it returns null or does nothing. Unlike the vertical
 * manager, it does not forward refreshRoom.
 */
package com.pelvador.appui.baselib.service.watchlive;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 观看的组件化实现类
 */
public final class WatchHorizontalLiveManager extends SimpleManager<IWatchLiveService> {
    public static WatchHorizontalLiveManager getInstance() {
        return WATCH_LIVE_MANAGER_SINGLETON.get();
    }

    /**
     * Holds the instance that getInstance returns; create() builds it.
     */
    private static final Singleton<WatchHorizontalLiveManager> WATCH_LIVE_MANAGER_SINGLETON = new Singleton<WatchHorizontalLiveManager>() {
        @Override
        protected WatchHorizontalLiveManager create() {
            return new WatchHorizontalLiveManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "watch_horizontal_live";
    }

    /**
     * 获取待观看主体 Fragment
     * @return 待观看主体 Fragment
     */
    public BaseFragment getWatchLiveGroupFragment(Bundle args) {
        // Callers must handle null, which comes back both when no service is set and from the
        // interface's default implementation.
        if (service != null) {
            return service.getWatchLiveGroupFragment(args);
        }
        return null;
    }

    /**
     * 跳转活动观看活动
     * @param uiContext
     * @param args 包含key的bundle，key见WatchLiveConstants
     */
    public void startWatchLiveActivity(Context uiContext, Bundle args){
        if (service != null) {
            service.startWatchLiveActivity( uiContext, args);
        }
        return ;
    }
}
