/*
 * Registers the vertical live-watch service with ServiceManager when the component is created;
 * loading does nothing and its priority is 0.
 */
package com.pelvador.appui.watchverticallive;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class WatchVerticalLiveComponent implements IBaseComponent {
    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService(new WatchVerticalLiveServiceImpl());
    }

    @Override
    public void onComponentLoaded() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
