/*
 * Callback that receives a chat message string to send.
 */
package com.pelvador.appui.chat;

public interface IChatViewListener {
    void sendMsg(String msg);
}
