package com.pelvador.appui.baselib.core.service;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A named service. The valid action strings for call() and the result Bundle keys depend on
 * getServiceName(), and getVersion() reports the API version in use.
 */
public interface IBaseService {
    /**
     * 获取 BaseService 名称
     *
     * @return 名称
     */
    String getServiceName();

    /**
     * 注册组件事件通知
     *
     * @param listener 事件监听器
     */
    void registerComponentEventListener(IComponentEventListener listener);

    /**
     * 取消注册组件事件通知
     *
     * @param listener 事件监听器
     */
    void unregisterComponentEventListener(IComponentEventListener listener);

    /**
     * 调用BaseService API
     *
     * @param action api 名,请参考 {@link IBaseService#getServiceName()}
     * @param value  value 字符串
     * @param ext    扩展参数 Bundle
     * @return 结果 Bundle ,请参考 {@link IBaseService#getServiceName()} 对应的常量定义
     */
    Bundle call(String action, @Nullable String value, @Nullable Bundle ext);

    /**
     * 获取当前API具体版本
     *
     * @return 版本名称
     */
    String getVersion();
}
