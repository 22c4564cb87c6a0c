/*
 * Turns a fling into wheel scrolling by passing the vertical fling velocity to the wheel view.
 */
package com.pelvador.appui.scrolltext;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyLoopViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private final MyWheelView wheelView;

    public MyLoopViewGestureListener(MyWheelView loopview)
    {
        wheelView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        wheelView.scrollBy(velocityY);
        // Horizontal velocity is ignored, and returning true marks the fling as handled.
        return true;
    }
}
