/*
 * Registers a new LikeImpl with ServiceManager under the key "like" when the component is created;
 * the loaded hook is empty and the priority is 0.
 */
package com.pelvador.appui.like;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class LikeComponent implements IBaseComponent {

    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService("like",new LikeImpl());
    }

    @Override
    public void onComponentLoaded() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
