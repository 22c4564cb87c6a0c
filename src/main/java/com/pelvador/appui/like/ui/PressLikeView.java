package com.pelvador.appui.like.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvador.appui.baselib.service.like.IPressLikeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating hearts of the like button: each show(num) sends num hearts, picked at random from the
 * given images, from the bottom centre up to the top while they fade out.
 */
public class PressLikeView extends FrameLayout implements IPressLikeView {
    private static final long HEART_INTERVAL = 150;
    private static final long HEART_DURATION = 2000;
    private final List<Integer> imageResources = new ArrayList<>();
    private final Random random = new Random();
    private final int heartSize;

    public PressLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartSize = (int) (36 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageResources(List<Integer> imageResources) {
        this.imageResources.clear();
        if (imageResources != null) {
            this.imageResources.addAll(imageResources);
        }
    }

    /**
     * Hearts start HEART_INTERVAL apart; each removes itself when its flight ends. Nothing shows
     * before setImageResources.
     */
    @Override
    public void show(int num) {
        if (imageResources.isEmpty()) {
            return;
        }
        for (int i = 0; i < num; i++) {
            postDelayed(this::addHeart, i * HEART_INTERVAL);
        }
    }

    private void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(imageResources.get(random.nextInt(imageResources.size())));
        addView(heart, new LayoutParams(heartSize, heartSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.animate()
                .setDuration(HEART_DURATION)
                .translationY(-Math.max(getHeight() - heartSize, heartSize))
                .translationX((random.nextFloat() - 0.5f) * getWidth() / 2)
                .alpha(0f)
                .withEndAction(() -> post(() -> removeView(heart)));
    }
}
