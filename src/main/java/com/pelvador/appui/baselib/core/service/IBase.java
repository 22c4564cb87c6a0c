package com.pelvador.appui.baselib.core.service;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Entry point for callers. Listeners registered here receive events, and call() runs a named
 * action with an optional string and Bundle.
 */
public interface IBase {
    /**
     * 事件通知
     *
     * @param listener 事件监听器
     */
    void registerBaseEventListener(IBaseEventListener listener);

    /**
     * 取消事件通知
     *
     * @param listener 事件监听器
     */
    void unregisterBaseEventListener(IBaseEventListener listener);

    /**
     * 调用BaseService API
     *
     * @param action api 名
     * @param value  value 字符串
     * @param ext    扩展参数 Bundle
     * @return 结果 Bundle
     */
    Bundle call(String action, @Nullable String value, @Nullable Bundle ext);
}
