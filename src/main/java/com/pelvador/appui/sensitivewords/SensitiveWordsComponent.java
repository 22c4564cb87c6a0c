/*
 * Registers a new SensitiveWordsImpl with ServiceManager when the component is created; the loaded
 * hook does nothing, and its priority is fixed at zero.
 */
package com.pelvador.appui.sensitivewords;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class SensitiveWordsComponent implements IBaseComponent {
    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService(new SensitiveWordsImpl());
    }

    @Override
    public void onComponentLoaded() {

    }

    @Override
    public int getPriority() {
        return 0;
    }

}
