/*
 * Exposes the chat component through one static ChatManager instance that forwards each call to
 * its service, the IChatService inherited from SimpleManager. Every forwarding method checks the
 * service for null first. When it is absent, the method does nothing or returns a neutral value:
 * null for the two view factories, an empty list for the interceptors, and false for the
 * class-name check. IChatPanelView and IChatBottomControlView rely on this manager to build their
 * real content.
 */
package com.pelvador.appui.baselib.service.chat;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.service.chat.processor.IVHChatInterceptor;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.baselib.vss.CallBack;

import java.util.ArrayList;
import java.util.List;

public final class ChatManager extends SimpleManager<IChatService> {


    /**
     * Returns the instance held by CHAT_MANAGER, whose create() below is the factory that builds
     * it.
     */
    public static ChatManager getInstance(){
        return CHAT_MANAGER.get();
    }


    private static final Singleton<ChatManager> CHAT_MANAGER = new Singleton<ChatManager>(){
        @Override
        protected ChatManager create() {
            return new ChatManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "chat";
    }


    /**
     * Returns null when no service is set, so callers must handle a missing panel.
     */
    public IChatPanel createChatPanel(Context uiContext, AttributeSet attrs, int defStyleAttr){
        if (service != null){
            return service.createChatPanel(uiContext,attrs,defStyleAttr);
        }
        return null;
    }



    public IChatBottomControl createChatView(Context uiContext, AttributeSet attrs, int defStyleAttr){

        if (service != null){
            return service.createChatView(uiContext,attrs,defStyleAttr);
        }
        return null;
    }

    public void startChatActivity(Context activity,Bundle bundle) {
        if (null != service) {
            service.startChatActivity(activity,bundle);
        }
    }
    public void uploadImage(List<String> images,CallBack<List<String>> callBack) {
        if (null != service) {
            service.uploadImage(images,callBack);
        }
    }

    public void addVHChatInterceptor(IVHChatInterceptor vhChatInterceptor) {
        if (null != service) {
            service.addVHChatInterceptor(vhChatInterceptor);
        }
    }
    /**
     * Without a service a fresh empty ArrayList comes back, so this branch never returns null.
     */
    public List<IVHChatInterceptor> getVHChatInterceptors() {
        if (null != service) {
            return service.getVHChatInterceptors();
        }
        return new ArrayList<>();
    }
    /**
     * The check is delegated by class name to the service's isAddedChatEventInterceptor and is
     * false when there is no service.
     */
    public boolean isAddedChatInterceptor(String className) {
        if (null != service) {
            return service.isAddedChatEventInterceptor(className);
        }
        return false;
    }
}
