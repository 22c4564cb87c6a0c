/*
 * Registers a new PictureInPictureImpl with ServiceManager when the component is created, reports
 * priority 0, and does nothing when loading finishes.
 */
package com.pelvador.appui.picture;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class PictureInPictureComponent implements IBaseComponent {


    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService(new PictureInPictureImpl());
    }

    @Override
    public void onComponentLoaded() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
