package com.pelvador.appui.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏，以及键盘弹起收起的监听
 */
public class KeyboardManager {

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int height);
    }

    private final View decorView;
    private KeyboardListener keyboardListener;
    private boolean isShow;
    private int lastHeight;

    private KeyboardManager(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    /**
     * Watches the activity's window; the listener lives as long as the window.
     */
    public static KeyboardManager create(Activity activity) {
        return new KeyboardManager(activity);
    }

    public KeyboardManager setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
        return this;
    }

    /**
     * The keyboard height is the part of the window hidden below the visible frame; more than a
     * quarter of the window counts as the keyboard (less is the navigation bar).
     */
    private void checkKeyboard() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = decorView.getRootView().getHeight();
        int height = rootHeight - rect.bottom;
        boolean show = height > rootHeight / 4;
        if (show == isShow && (!show || height == lastHeight)) {
            return;
        }
        isShow = show;
        lastHeight = height;
        if (keyboardListener != null) {
            keyboardListener.onKeyboardChange(show, show ? height : 0);
        }
    }

    public static void showKeyboard(View view, Context context) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A null view (e.g. no focused view) is ignored.
     */
    public static void hintKeyboard(View view, Context context) {
        if (view == null) {
            return;
        }
        InternalUtils.hideSoftKeyboard(context, view);
    }

    /**
     * True when the screen has a navigation bar taking part of the real display height.
     */
    public static boolean hasVirtualButton(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0;
    }
}
