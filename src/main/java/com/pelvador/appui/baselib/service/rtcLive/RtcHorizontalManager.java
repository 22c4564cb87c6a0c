/*
 * Singleton manager that forwards broadcast starts to its bound IRtcLiveService. It shares that
 * service interface with RtcVerticalManager but has its own instance and its own component name.
 */
package com.pelvador.appui.baselib.service.rtcLive;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public final class RtcHorizontalManager extends SimpleManager<IRtcLiveService> {
    public static RtcHorizontalManager getInstance() {
        return BROAD_CAST_GROUP_MANAGER_SINGLETON.get();
    }

    private static final Singleton<RtcHorizontalManager> BROAD_CAST_GROUP_MANAGER_SINGLETON = new Singleton<RtcHorizontalManager>() {
        @Override
        protected RtcHorizontalManager create() {
            return new RtcHorizontalManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "horizontal_rtc_live_service";
    }

    public void startBroadCast(Context context, Bundle bundle){
        // With no service bound, the start request is silently dropped.
        if(service != null){
            service.startBroadCast(context,bundle);
        }
    }
}
