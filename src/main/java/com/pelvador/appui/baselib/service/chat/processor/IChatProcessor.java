package com.pelvador.appui.baselib.service.chat.processor;

import android.view.View;

import com.pelvador.appui.baselib.vss.service.IMessage;

/**
 * 聊天插座的处理器
 */
public interface IChatProcessor {
    /**
     * 当前处理器是否是处于激活状态
     * @return true:是; false:否
     */
    default boolean isEnable(){
        // Processors are inactive unless they override this.
        return false;
    }

    /**
     * 获取当前View的展示文本
     * @return 展示文本内容；返回null或者空文本，不更新当前View
     */
    default CharSequence getShowText(){
        // Returning null or empty text leaves the current view unchanged.
        return null;
    }

    /**
     * 当前View的展示时间间隔
     * @return 当前View的显示时间间隔, 超过可见时间会程序会主动隐藏
     */
    default long getShowDuration(){
        // Defaults to 5000; past this visible time the view is hidden.
        return 5000;
    }

    /**
     * 更新文本显示的位置
     * @return true:在顶部; false:底部
     */
    default boolean isShowInTop(){
        return false;
    }

    /**
     * 获取当前处理器处理消息
     * @return 处理的消息
     */
    default IMessage getChatMessage(){
        return null;
    }
    /**
     * 处理器自己的自定义行为
     */
    default void doAction(View view){

    }
}
