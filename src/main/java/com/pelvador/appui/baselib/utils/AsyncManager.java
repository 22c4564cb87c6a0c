/*
 * Posts Runnables to the main thread through one Handler bound to the main Looper. postDelay waits
 * delayMillis milliseconds before running.
 */
package com.pelvador.appui.baselib.utils;

import android.os.Handler;
import android.os.Looper;

public class AsyncManager {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void postUI(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
