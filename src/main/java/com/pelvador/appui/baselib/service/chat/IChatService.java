/*
 * Defines the chat component's service, the type ChatManager forwards to, with a default for every
 * operation. Actions default to no-ops, both view factories to null, and the interceptor queries
 * to an empty list and false. An implementation overrides only the parts it provides.
 */
package com.pelvador.appui.baselib.service.chat;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.service.chat.processor.IVHChatInterceptor;
import com.pelvador.appui.baselib.vss.CallBack;

import java.util.ArrayList;
import java.util.List;

public interface IChatService extends IBaseService {

    default void startChatActivity(Context activity,Bundle bundle){}
    default IChatPanel createChatPanel(Context activityContext, @Nullable AttributeSet attrs, int defStyleAttr){
        return null;
    }

    default  IChatBottomControl createChatView(Context activityContext, @Nullable AttributeSet attrs, int defStyleAttr){
        return null;
    }

    default void uploadImage(List<String> images,CallBack<List<String>> callBack){}

    default void addVHChatInterceptor(IVHChatInterceptor vhChatInterceptor){}

    /**
     * A new empty list is built on each call, so adding to the returned list changes nothing
     * shared.
     */
    default List<IVHChatInterceptor> getVHChatInterceptors() {
        return  new ArrayList<>();
    }

    default boolean isAddedChatEventInterceptor(String className) {
        return false;
    }



}
