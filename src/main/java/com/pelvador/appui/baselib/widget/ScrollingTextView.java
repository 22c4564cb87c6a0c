/*
 * Single-line marquee. setScrollingInfo applies the text, pixel size and colour, then throws away
 * any old animator and starts a new scroll. startScroll builds, after layout, an endless linear
 * ValueAnimator that moves the scroll position from minus the view width to the text width.
 * stopScroll pauses that animator, a later startScroll resumes it, and detaching cancels and
 * clears it so the next start builds a fresh one.
 */
package com.pelvador.appui.baselib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.vss.data.ResponseScrollingInfo;

/**
 * 滚动字幕：文字从右向左循环滚过整行
 */
public class ScrollingTextView extends TextView {
    /**
     * Null when no scroll has been built; paused, not null, after stopScroll.
     */
    private ValueAnimator animator;

    public ScrollingTextView(Context context) {
        super(context);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Sets text, colour and size (px) from the info and starts scrolling.
     */
    public void setScrollingInfo(ResponseScrollingInfo info) {
        setText(info.getText());
        // The size is read as pixels, not sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) info.getSize());
        if (!TextUtils.isEmpty(info.getColor())) {
            try {
                setTextColor(Color.parseColor(info.getColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Clearing the animator makes startScroll build a new one sized to the new text, instead
        // of resuming the old run.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        startScroll();
    }

    /**
     * Resumes a paused scroll, or starts one after layout, when the width is known.
     */
    public void startScroll() {
        if (animator != null) {
            if (animator.isPaused()) {
                animator.resume();
            }
            return;
        }
        // Posted so that getWidth returns the laid-out width; the null check inside stops two
        // queued posts from each building an animator.
        post(new Runnable() {
            @Override
            public void run() {
                if (animator != null) {
                    return;
                }
                // From just off the right edge until the end of the text has left on the left.
                int from = -getWidth();
                int to = (int) getPaint().measureText(getText().toString());
                float speed = DensityUtils.dpToPx(getContext(), 80);
                animator = ValueAnimator.ofInt(from, to);
                // Example: width 300 and text 500 px gives -300 to 500, a run of 800 px; at 160
                // px/s (80 dp at density 2) that is 5000 ms.
                animator.setDuration((long) ((to - from) * 1000 / speed));
                // A null interpolator gives linear timing, so the speed is constant.
                animator.setInterpolator(null);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // A negative scroll x shifts the text right, so at -width the text starts
                        // just past the right edge.
                        scrollTo((Integer) animation.getAnimatedValue(), 0);
                    }
                });
                animator.start();
            }
        });
    }

    public void stopScroll() {
        if (animator != null) {
            // Pausing keeps the current position, and startScroll resumes from there.
            animator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the next startScroll builds a new animator from the start position.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
