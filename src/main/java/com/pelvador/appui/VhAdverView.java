/*
 * A ViewFlipper that moves through its pages upward: each new page slides in from below while the
 * old one slides out above. It shows one page every 3 s, with 0.5 s slides. setAdapter rebuilds
 * the pages and stops any flipping; start then begins flipping after index × 500 ms, but only when
 * there are at least two pages.
 */
package com.pelvador.appui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 竖向轮播：每隔几秒向上翻到下一条
 */
public class VhAdverView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /**
     * Stagger position stored by setAdapter; it is 0 until then, so start() begins without delay.
     */
    private int index;

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            startFlipping();
        }
    };

    public VhAdverView(Context context) {
        this(context, null);
    }

    public VhAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // The Y values are fractions of the view's own height: slide(1f, 0f) enters from one full
        // height below, and slide(0f, -1f) leaves to one height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the pages with the adapter's. index is this ticker's place among several (1, 2, 3):
     * each starts flipping that many half-seconds later, so neighbouring rows do not flip together.
     */
    public void setAdapter(VhViewAdapter adapter, int index) {
        this.index = index;
        // Cancels a pending delayed start, so it cannot begin flipping the new pages ahead of the
        // caller's start().
        removeCallbacks(startRunnable);
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i));
        }
    }

    public void start() {
        removeCallbacks(startRunnable);
        if (getChildCount() > 1) {
            // E.g. index 3 waits 3 × 500 = 1500 ms; with one page or none, nothing is posted and
            // the view never flips.
            postDelayed(startRunnable, index * ANIM_DURATION);
        }
    }
}
