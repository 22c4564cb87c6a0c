/*
 * Interface for chat interceptors: onMessage reports whether a MessageData was consumed,
 * getChatProcessor maps a message to processors, and getInterestedEvents lists event names. The
 * defaults consume nothing.
 */
package com.pelvador.appui.baselib.service.chat.processor;

import com.pelvador.appui.baselib.vss.data.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天插座处理服务
 */
public interface IVHChatInterceptor {
    /**
     * 接收到消息
     * @param messageData 消息内容
     * @return true:代表已经处理，无需外层继续处理；false:外层代表服务不处理
     */
    default boolean onMessage(MessageData messageData){
        return false;
    }

    /**
     * The default returns null, not an empty list, so callers must check for null.
     */
    default List<IChatProcessor> getChatProcessor(MessageData messageData){
        return null;
    }

    /**
     * 当前感兴趣的事件
     */
    default List<String> getInterestedEvents(){return new ArrayList<>();}
    /***
     * 服务名称
     */
    String getServiceName();
}
