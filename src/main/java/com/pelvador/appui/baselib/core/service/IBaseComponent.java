/*
 * Contract for a component's lifecycle: it is told when it is created with the Application, then
 * when every component has loaded, and it reports a priority.
 */
package com.pelvador.appui.baselib.core.service;

import android.app.Application;

public interface IBaseComponent {
    /**
     * 通知Component被创建,内部需要执行组件初始化的工作
     *
     * @param context 上下文环境
     */
    void onComponentCreate(Application context);

    /**
     * 通知Component被所有Component装载完成,内部需要执行组件装载完成后的一些工作
     */
    void onComponentLoaded();

    /**
     * 获取当前Component的优先级
     *
     * @return priority
     */
    int getPriority();
}
