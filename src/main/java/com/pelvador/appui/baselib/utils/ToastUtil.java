package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows the toast itself; VHToast brings its calls here on the main thread.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A plain toast needs no anchor, so the view is not used. Goes through VHToast, which is safe
     * off the main thread.
     */
    public static void showToast(Context context, String msg, View view) {
        VHToast.showShortToast(context, msg);
    }
}
