/*
 * Measures the soft keyboard's height with an invisible popup that is zero wide and as tall as the
 * screen, and whose window resizes with the keyboard. Each global layout of the popup's view
 * compares the visible frame's bottom with the largest bottom seen so far, and sends any change to
 * the listener. Call init() once the activity exists, setHeightListener to get heights in pixels,
 * and destroyed() to stop listening and close the popup.
 */
package com.pelvador.appui.baselib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 软键盘高度：一个零宽、满高、随键盘缩放的 PopupWindow，布局变化时把被键盘遮住的高度报给监听者
 */
public class HeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    private final Activity activity;
    private final View rootView;
    private final PopupWindow popupWindow;
    private HeightListener listener;
    /**
     * Largest visible-frame bottom seen so far, taken as the bottom with no keyboard; it only
     * grows.
     */
    private int heightMax;
    /**
     * Starts at 0, so a first layout without a keyboard reports nothing.
     */
    private int lastHeight;

    public HeightProvider(Activity activity) {
        this.activity = activity;
        rootView = new View(activity);
        // Zero width means the popup covers nothing, and full height means its visible frame
        // follows the keyboard's top edge.
        popupWindow = new PopupWindow(rootView, 0, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resize mode, together with INPUT_METHOD_NEEDED, makes the popup's window shrink beside
        // the keyboard rather than lie under it, and that shrinking is what moves rect.bottom.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Shows the popup once the activity's window is attached.
     */
    public HeightProvider init() {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // A null token means the decor view is not yet attached to a window; showing the
                // popup then would fail.
                if (!popupWindow.isShowing() && decorView.getWindowToken() != null && !activity.isFinishing()) {
                    popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    public void destroyed() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
        popupWindow.dismiss();
    }

    /**
     * The tallest frame seen is the window without keyboard; the keyboard height is how much
     * shorter the frame is now. Only changes are reported.
     */
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > heightMax) {
            heightMax = rect.bottom;
        }
        // Example: heightMax 2000 and a frame bottom of 1200 with the keyboard open gives 800;
        // with the keyboard closed the bottom is 2000 again and 0 is reported.
        int height = heightMax - rect.bottom;
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onHeightChanged(height);
            }
        }
    }
}
