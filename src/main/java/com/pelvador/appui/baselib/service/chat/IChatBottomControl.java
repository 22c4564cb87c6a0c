/*
 * Declares the chat input control contract, with every method defaulting to a no-op, or to false
 * for visibility. SimpleChatBottomControl overrides each method with the same inert behaviour.
 * IChatBottomControlView falls back to that class when the chat component isn't loaded.
 */
package com.pelvador.appui.baselib.service.chat;

/**
 * 聊天输入控件
 * 注意
 * 如果需要聊天功能请保持内部逻辑不变
 */
public interface IChatBottomControl {

    default void showKeyboard(){}

    default void hintKeyboard(){}

    default void setChatAble(boolean able, String bannedHint){}

    /**
     * Defaults to false, so a control that doesn't override this reports itself as hidden.
     */
    default boolean isChatControlVisible(){
        return false;
    }
    default void setSendMessage(String msg) {}
    default void setInputListener(IInputListener inputListener) {}


    /**
     * @hide
     */
    public static class SimpleChatBottomControl implements  IChatBottomControl{

        @Override
        public void showKeyboard() {

        }

        @Override
        public void hintKeyboard() {

        }

        @Override
        public void setChatAble(boolean able, String bannedHint) {

        }

        @Override
        public boolean isChatControlVisible(){
            return false;
        }

        @Override
        public void setSendMessage(String msg) {

        }

        @Override
        public void setInputListener(IInputListener inputListener) {

        }
    }
}
