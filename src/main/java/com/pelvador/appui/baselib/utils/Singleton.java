/*
 * Creates its value lazily with double-checked locking. The volatile field lets get() skip the
 * lock once the value is set. If create() returns null, a later get() calls it again.
 */
package com.pelvador.appui.baselib.utils;

/**
 * 懒加载单例：第一次 get() 时调用 create()，之后返回同一个对象
 */
public abstract class Singleton<T> {
    private volatile T mInstance;

    protected abstract T create();

    public final T get() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create();
                }
            }
        }
        return mInstance;
    }
}
