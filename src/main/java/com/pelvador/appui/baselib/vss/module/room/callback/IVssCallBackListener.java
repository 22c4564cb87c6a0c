/*
 * Callback pair that reports a room connection's state changes with a code, and its errors.
 */
package com.pelvador.appui.baselib.vss.module.room.callback;

import com.pelvador.message.ConnectServer;

/**
 * VssRoom CallBack
 */
public interface IVssCallBackListener {

    void onStateChanged(ConnectServer.State state, int code);

    void onError(int code, String massage);
}
