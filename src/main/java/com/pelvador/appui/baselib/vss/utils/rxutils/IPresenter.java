package com.pelvador.appui.baselib.vss.utils.rxutils;

/**
 * Presenter lifecycle contract with a start call and a matching stop call.
 */
public interface IPresenter {
    //初始化
    void subscribe();
    //取消订阅
    void unSubscribe();
}
