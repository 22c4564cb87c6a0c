/*
 * Contract for objects that collect Disposables, release them in unSubscribe, and accept child
 * controllers to release alongside.
 */
package com.pelvador.appui.baselib.base;

import io.reactivex.disposables.Disposable;

/**
 * 管理 RxJava 订阅 的生命周期
 */
public interface ILifeCycleController {
    void addSubscribe(Disposable subscription);

    void unSubscribe();

    void addILifeCycleController(ILifeCycleController controller);

}
