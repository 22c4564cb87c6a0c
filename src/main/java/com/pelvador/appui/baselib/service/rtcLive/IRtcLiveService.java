/*
 * Service contract for RTC live broadcasts: start a broadcast from a Context with a Bundle of
 * arguments, and add or list entries for an extra RTC menu.
 */
package com.pelvador.appui.baselib.service.rtcLive;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.widget.RtcMenuWidget;

import java.util.ArrayList;
import java.util.List;

public interface IRtcLiveService extends IBaseService {
    default void startBroadCast(Context context, Bundle bundle){}
    default void addRtcMoreMenu(RtcMenuWidget.IMenuInfo menuInfo){}
    /**
     * The default returns a new empty list on each call, so added entries are only kept if an
     * implementation stores them.
     */
    default  List<RtcMenuWidget.IMenuInfo> getRtcMoreMenu(){
        return new ArrayList<>();
    }
}
