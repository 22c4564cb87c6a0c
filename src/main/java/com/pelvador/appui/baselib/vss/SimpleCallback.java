/*
 * No-op CallBack; subclasses override only the callbacks they need, and the rest ignore results.
 */
package com.pelvador.appui.baselib.vss;

/**
 * 用于接口回调的基类，直接重写对应的回调即可
 * @param <T>
 */
public class SimpleCallback<T> implements CallBack<T>{


    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
