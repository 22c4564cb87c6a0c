/*
 * Shows short or long toasts from any thread. Each overload turns its input into text, reading
 * resource ids through the given context's getString, then hands off to showToastImpl. That helper
 * shows the toast at once on the main thread, or posts it to the UI thread through AsyncManager.
 * Overloads without a context use M.context.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.widget.Toast;

import com.pelvador.appui.baselib.M;

public class VHToast {

    public static void showShortToast(Context context, String text) {
        showToastImpl(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String text) {
        showShortToast(M.context, text);
    }

    public static void showShortToast(int resId) {
        showShortToast(M.context, resId);
    }

    public static void showLongToast(Context context, String text) {
        showToastImpl(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(final Context context, final int resId) {
        showToastImpl(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(final Context context, final int resId) {
        showToastImpl(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void showToastImpl(final Context context, final String msg, final int duration) {
        // Toast.makeText needs a thread with a Looper, so calls from other threads are posted.
        // Resource strings have already been resolved on the calling thread before the post.
        if (InternalUtils.isMainThread()) showToast(context, duration, msg);
        else AsyncManager.postUI(new Runnable() {
            @Override
            public void run() {
                showToast(context,duration,msg);
            }
        });
    }

    private static void showToast(Context context, int duration, String msg) {
        Toast.makeText(context, msg, duration).show();
    }
}
