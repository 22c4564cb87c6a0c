/*
 * A RecyclerView whose bottom fading-edge strength is fixed at the maximum, while the top edge
 * keeps RecyclerView's default scroll-based strength.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * description： 底部边缘渐变强度固定为最大
 */
public class FadingEdgeTopRecyclerView extends RecyclerView {

    public FadingEdgeTopRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FadingEdgeTopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingEdgeTopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning 1 draws the bottom fade at full length at any scroll position, though the fading
     * edge must still be enabled on the view for it to appear.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        return 1f;
    }
}
