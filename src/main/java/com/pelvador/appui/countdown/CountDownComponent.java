/*
 * Registers a new CountDownImpl with ServiceManager when the component is created; the loaded hook
 * does nothing and the priority is always 0.
 */
package com.pelvador.appui.countdown;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class CountDownComponent implements IBaseComponent {

    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService(new CountDownImpl());
    }

    @Override
    public void onComponentLoaded() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
