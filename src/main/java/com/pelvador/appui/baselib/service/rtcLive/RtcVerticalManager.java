/*
 * Singleton manager that forwards broadcast starts and extra menu entries to its bound
 * IRtcLiveService. Unlike RtcHorizontalManager it also exposes menu registration, under its own
 * component name.
 */
package com.pelvador.appui.baselib.service.rtcLive;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.baselib.widget.RtcMenuWidget;

public final class RtcVerticalManager extends SimpleManager<IRtcLiveService> {
    public static RtcVerticalManager getInstance() {
        return BROAD_CAST_GROUP_MANAGER_SINGLETON.get();
    }

    private static final Singleton<RtcVerticalManager> BROAD_CAST_GROUP_MANAGER_SINGLETON = new Singleton<RtcVerticalManager>() {
        @Override
        protected RtcVerticalManager create() {
            return new RtcVerticalManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "vertical_rtc_live_service";
    }

    public void startBroadCast(Context context, Bundle bundle){
        // With no service bound, the start request is silently dropped.
        if(service != null){
            service.startBroadCast(context,bundle);
        }
    }
    public void addRtcMoreMenu(RtcMenuWidget.IMenuInfo menuInfo){
        // Menu entries added while no service is bound are discarded, not queued.
        if(service != null){
            service.addRtcMoreMenu(menuInfo);
        }
    }
}
