package com.pelvador.appui.scrolltext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可甩动的竖向滚动视图；MyLoopViewGestureListener 把甩动速度交给 scrollBy(velocityY)
 */
public class MyWheelView extends ScrollView {

    public MyWheelView(Context context) {
        super(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Flings with a gesture's vertical velocity (px/s); a downward swipe (positive) moves the
     * content down, towards the top.
     */
    public void scrollBy(float velocityY) {
        fling((int) -velocityY);
    }
}
