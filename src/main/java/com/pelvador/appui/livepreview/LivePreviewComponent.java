/*
 * Registers a LivePreviewImpl with the ServiceManager when the component is created; the loaded
 * hook does nothing and the priority is fixed at 0.
 */
package com.pelvador.appui.livepreview;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class LivePreviewComponent implements IBaseComponent {
    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService(new LivePreviewImpl());
    }

    @Override
    public void onComponentLoaded() {
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
