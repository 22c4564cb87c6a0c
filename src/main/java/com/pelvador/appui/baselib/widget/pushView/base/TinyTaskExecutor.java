/*
 * Creates one Handler on the main looper the first time it is asked for, and gives that same
 * Handler to every caller.
 */
package com.pelvador.appui.baselib.widget.pushView.base;

import android.os.Handler;
import android.os.Looper;

public class TinyTaskExecutor {
    private static volatile Handler mainThreadHandler;

    public static Handler getMainThreadHandler() {
        if (mainThreadHandler == null) {
            synchronized (TinyTaskExecutor.class) {
                // Double-checked locking; volatile makes the new handler visible to other threads
                // before they skip the lock.
                if (mainThreadHandler == null) {
                    mainThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainThreadHandler;
    }
}
