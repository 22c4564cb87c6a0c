/*
 * Result listener: a typed success value, or an error code and message.
 */
package com.pelvador.appui.baselib.vss;

public interface CallBack<T> {
    void onSuccess(T t);
    void onError(int errorCode, String msg);
}
