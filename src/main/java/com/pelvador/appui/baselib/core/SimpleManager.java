/*
 * Base for per-component managers. The constructor looks up the service registered under
 * getComponentsName(), and the other methods forward to it or report its status.
 */
package com.pelvador.appui.baselib.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.core.service.IComponentEventListener;
import com.pelvador.appui.baselib.core.service.IComponentsManager;
import com.pelvador.appui.baselib.service.chat.ChatManager;

/**
 * ================================================
 *   组件管理员 ，各模块对外的运行环境， 控制各模块的运行
 * ================================================
 */
public abstract class SimpleManager<T extends IBaseService>  implements IComponentsManager {

    protected  T service;

    public SimpleManager(){
        // getComponentsName() runs here before a subclass's own fields are set, so an override
        // must return its name without relying on instance state.
        service = (T) ServiceManager.getService(getComponentsName());
    }

    @Override
    public String dump() {
        // For a component named "chat" with no service found, this yields "chat components is no
        // load ! please check your code".
        return getServiceInfo();
    }

    private String getServiceInfo() {
        if(service == null)
            return String.format("%s components is no load ! please check your code",getComponentsName());

        return String.format("%s version is %s",getComponentsName(),service.getVersion() );
    }
    @Override
    public String getComponentsName() {
        return "unkonwn";
    }

    @Override
    public boolean isLoaded() {
        // Asks ServiceManager by name on each call instead of checking the service field.
        return ServiceManager.isEnableService(getComponentsName());
    }

    @Override
    public boolean isAddedChatInterceptor() {
        return ChatManager.getInstance().isAddedChatInterceptor(getComponentsName());
    }

    public Bundle call(String method, @Nullable String arg, @Nullable Bundle extras){
        // Unlike the listener methods below, this has no null check, so it needs the service to
        // have been found.
        return service.call(method,arg,extras);
    }

    public void registerComponentEventListener(IComponentEventListener iComponentEventListener) {
        if(service!=null) service.registerComponentEventListener(iComponentEventListener);
    }

    public void unregisterComponentEventListener(IComponentEventListener iComponentEventListener) {
        if(service!=null) service.unregisterComponentEventListener(iComponentEventListener);
    }
}
