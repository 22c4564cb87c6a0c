package com.pelvador.appui.baselib;

import android.app.Application;

import androidx.annotation.StringRes;

/**
 * 全局上下文，由 VhSdk.init 设置
 */
public class M {
    public static Application context;

    public static String getString(@StringRes int resId, Object... args) {
        // With no arguments the string is returned as is, so a literal '%' is not read as a format.
        if (args == null || args.length == 0) {
            return context.getString(resId);
        }
        return context.getString(resId, args);
    }
}
