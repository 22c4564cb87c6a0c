package com.pelvador.appui.baselib.service.watchlive;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;

/**
 * Contract for the watch-live components. Every method has a no-op default, so an implementation
 * overrides only what it supports.
 */
public interface IWatchLiveService extends IBaseService {

    /**
     * 使用场景： 登陆page 等根据待观看直播item, 跳转Activity所用
     * 跳转活动观看活动
     * @param uiContext
     * @param args 包含key的bundle，key见WatchLiveConstants
     */
    default void startWatchLiveActivity(Context uiContext, Bundle args){};

    /**
     * 获取Fragment，主持待观看
     * 使用场景：供外部添加Fragment容器使用
     * @param args  参数
     * @return
     */
    default BaseFragment getWatchLiveGroupFragment(Bundle args){ return null;}

    /**
     * Refreshes an already open vertical live activity with new arguments. The default does
     * nothing.
     */
    default void refreshRoom(WatchVerticalLiveActivity uiContext, Bundle args){}

}
