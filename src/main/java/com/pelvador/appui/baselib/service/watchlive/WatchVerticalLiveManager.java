/*
 * Singleton front for the "watch_vertical_live" component, forwarding fragment creation, activity
 * launch and room refresh to the IWatchLiveService in the inherited service field. Every forwarder
 * first checks that field. When it is null, the forwarder returns null or does nothing, so no
 * error reaches the caller.
 */
package com.pelvador.appui.baselib.service.watchlive;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;

/**
 * 观看的组件化实现类
 */
public final class WatchVerticalLiveManager extends SimpleManager<IWatchLiveService> {
    public static WatchVerticalLiveManager getInstance() {
        return WATCH_LIVE_MANAGER_SINGLETON.get();
    }

    /**
     * Holds the instance that getInstance returns; create() builds it.
     */
    private static final Singleton<WatchVerticalLiveManager> WATCH_LIVE_MANAGER_SINGLETON = new Singleton<WatchVerticalLiveManager>() {
        @Override
        protected WatchVerticalLiveManager create() {
            return new WatchVerticalLiveManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "watch_vertical_live";
    }

    /**
     * 获取待观看主体 Fragment
     * @return 待观看主体 Fragment
     */
    public BaseFragment getWatchLiveGroupFragment(Bundle args) {
        // Returns null both when no service is set and when the service keeps the interface's
        // default.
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

    /**
     * 刷新Activity
     * @param uiContext
     * @param args 包含key的bundle，key见WatchLiveConstants
     */
    public void refreshRoom(WatchVerticalLiveActivity uiContext, Bundle args){
        // refreshRoom takes the WatchVerticalLiveActivity itself rather than a plain Context.
        // Without a service, the refresh is skipped.
        if (service != null) {
            service.refreshRoom( uiContext, args);

        }
        return ;
    }
}
