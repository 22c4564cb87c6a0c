/*
 * Registers a WatchPlayBackServiceImpl with ServiceManager under the name "watch_play_back" when
 * the component is created; loading does nothing and the priority is zero.
 */
package com.pelvador.appui.watchplayback;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class WatchPlayBackComponent implements IBaseComponent {
    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService("watch_play_back", new WatchPlayBackServiceImpl());
    }

    @Override
    public void onComponentLoaded() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
