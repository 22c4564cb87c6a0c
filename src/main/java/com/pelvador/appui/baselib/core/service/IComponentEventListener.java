package com.pelvador.appui.baselib.core.service;

import android.os.Bundle;

/**
 * Listener side of IBaseService; it is added through registerComponentEventListener.
 */
public interface IComponentEventListener {
    /**
     * 事件通知
     *
     * @param name 事件名称
     * @param tag  事件tag
     * @param ext  扩展参数
     */
    void onEvent(String name, String tag, Bundle ext);
}
