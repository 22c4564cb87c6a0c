/*
 * Registers a ChatServiceImpl under the key "chat" with ServiceManager when the component is
 * created, at priority 1; it does nothing once loading finishes.
 */
package com.pelvador.appui.chat;

import android.app.Application;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseComponent;

public class ChatComponent implements IBaseComponent {

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void onComponentCreate(Application application) {
        ServiceManager.addService("chat", new ChatServiceImpl());
    }

    @Override
    public void onComponentLoaded() {

    }
}
