/*
 * Gives every RecyclerView item the same margins. They are converted from dp to whole pixels once,
 * in the constructor, and applied unchanged in getItemOffsets whatever the item's position.
 */
package com.pelvador.appui.baselib;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvador.appui.baselib.utils.DensityUtils;

/**
 * 列表项间距（dp）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * Horizontal spacing only; top and bottom are 0.
     */
    public SpacesItemDecoration(int left, int right) {
        this(left, right, 0, 0);
    }

    public SpacesItemDecoration(int left, int right, int top, int bottom) {
        this.left = DensityUtils.dpToPxInt(left);
        this.right = DensityUtils.dpToPxInt(right);
        this.top = DensityUtils.dpToPxInt(top);
        this.bottom = DensityUtils.dpToPxInt(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets add up per item, so two neighbours are separated by one item's bottom plus the
        // next item's top (or right plus left).
        outRect.set(left, top, right, bottom);
    }
}
