/*
 * Receives an IM message name with its response data for processing.
 */
package com.pelvador.appui.baselib.vss.module.room.interceptor;

import com.pelvador.appui.baselib.vss.data.ResponseImMessageInfo;

public interface IInterceptor {
    void onMessage(String msg, ResponseImMessageInfo data);
}
