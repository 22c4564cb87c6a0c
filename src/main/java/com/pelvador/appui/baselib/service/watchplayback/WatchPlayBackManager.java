/*
 * Singleton front for the "watch_play_back" component, handing out playback fragments from the
 * IWatchPlayBackService in the inherited service field. Both getters return null when no service
 * is set, so callers must check before adding a fragment.
 */
package com.pelvador.appui.baselib.service.watchplayback;

import android.os.Bundle;

import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 回放的组件化实现类
 */
public final class WatchPlayBackManager extends SimpleManager<IWatchPlayBackService> {

    /**
     * Declared ahead of getInstance; create() builds the instance that getInstance returns.
     */
    private static final Singleton<WatchPlayBackManager> WATCH_PLAY_BACK_MANAGER_SINGLETON = new Singleton<WatchPlayBackManager>() {
        @Override
        protected WatchPlayBackManager create() {
            return new WatchPlayBackManager();
        }
    };
    public static WatchPlayBackManager getInstance() {
        return WATCH_PLAY_BACK_MANAGER_SINGLETON.get();
    }



    @Override
    public String getComponentsName() {
        return "watch_play_back";
    }


    /**
     * 获取观看回放主体 Fragment
     * @return 观看直播回播主体 Fragment
     */
    public BaseFragment getWatchPlayBackGroupFragment(Bundle bundle){
        if (service != null) {
            return service.getWatchPlayBackGroupFragment(bundle);
        }
        return null;
    }

    /**
     * 获取播放回放主体 Fragment
     * @return 播放回的主体 Fragment
     */
    public BaseFragment getWatchPlayBackFragment(Bundle bundle){
        // Returns null without a service, or when the service keeps the interface's default.
        if (service != null) {
            return service.getWatchPlayBackFragment(bundle);
        }
        return null;
    }


}
