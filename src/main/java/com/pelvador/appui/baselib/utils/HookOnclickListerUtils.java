/*
 * Replaces the click listener of every view in a tree with a wrapper that drops a click arriving
 * within 300 ms of the last click it passed on. hookDecorViewClick walks the tree depth first and
 * calls hookViewClick on each view. hookViewClick reads and rewrites the listener through
 * reflection on the platform's View internals. HookClickListener holds the original listener and
 * the time of the last forwarded click.
 */
package com.pelvador.appui.baselib.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookOnclickListerUtils {
    private static HookOnclickListerUtils hookOnclickListerUtils;
    /**
     * Creates the single instance lazily under a lock on an interned string literal; the instance
     * holds no state of its own.
     */
    public static HookOnclickListerUtils getInstance() {
        synchronized ("getInstance") {
            if (hookOnclickListerUtils == null) {
                hookOnclickListerUtils = new HookOnclickListerUtils();
            }
        }
        return hookOnclickListerUtils;
    }

    /**
     * 获取所有的View，对View设置点击事件，hook
     * @param decorView
     */
    public void hookDecorViewClick(View decorView) {
        // Child groups are handled by recursion before the group itself, so every view in the
        // tree, leaf or group, is wrapped once per call; calling this again on the same tree wraps
        // the existing wrappers once more.
        if (decorView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) decorView).getChildCount(); i++) {
                View childView = ((ViewGroup) decorView).getChildAt(i);
                if (childView instanceof ViewGroup) {
                    hookDecorViewClick(childView);
                } else {
                    hookViewClick(childView);
                }
            }
            hookViewClick(decorView);
        } else {
            hookViewClick(decorView);
        }
    }

    private void hookViewClick(View view) {
        try {
            Class viewClass = Class.forName("android.view.View");
            // getListenerInfo is not public, so it is looked up on View and made accessible; the
            // object it returns holds the view's listener fields.
            Method getListenerInfoMethod = viewClass.getDeclaredMethod("getListenerInfo");
            getListenerInfoMethod.setAccessible(true);
            Object listerInfoObject = getListenerInfoMethod.invoke(view);

            Class mListenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            Field mOnClickListenerField = mListenerInfoClass.getField("mOnClickListener");
            mOnClickListenerField.setAccessible(true);

            // The current listener, which may be null, is read and wrapped in place, so the view
            // keeps its behaviour but every click now passes through HookClickListener first.
            mOnClickListenerField.set(listerInfoObject, new HookClickListener((View.OnClickListener) mOnClickListenerField.get(listerInfoObject)));
        } catch (Exception e) {
            // A reflection failure is shown as a short toast with the exception message, and that
            // view's listener is not replaced.
            Toast.makeText(view.getContext(), "error" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    public static class HookClickListener implements View.OnClickListener {

        private View.OnClickListener onClickListener;
        /**
         * Time in milliseconds of the last click handed to the wrapped listener; 0 means none yet,
         * so the first click is never dropped.
         */
        private long lastMillis = 0;

        public HookClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            long newMillis = System.currentTimeMillis();
            // Example: after a click is passed on at t=1000, one at t=1200 is dropped (200 < 300)
            // and one at t=1350 is passed on; dropped clicks do not move lastMillis, so the window
            // counts from the last forwarded click.
            if (lastMillis != 0 && newMillis - lastMillis < 300) {
                Log.e("HookOnClick", "onClick123");
                return;
            }

            // With no original listener nothing is forwarded and lastMillis stays 0, so such a
            // view never drops a click.
            if (onClickListener != null) {
                lastMillis = System.currentTimeMillis();
                onClickListener.onClick(v);
            }
        }
    }
}
