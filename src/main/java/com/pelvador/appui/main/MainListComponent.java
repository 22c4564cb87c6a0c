/*
 * Component hook that, on creation, registers a MainListImpl under the key "main"; its loaded hook
 * does nothing and its priority is 0.
 */
package com.pelvador.appui.main;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class MainListComponent implements IBaseComponent {
    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService("main", new MainListImpl());
    }

    @Override
    public void onComponentLoaded() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
