/*
 * RecyclerView subclass that passes the three standard view constructors straight to RecyclerView
 * and adds a boolean flag. The flag is true from construction, and setScroll overwrites it with
 * the value given.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class VhRecyclerView extends RecyclerView {

    private boolean isScroll = true;

    public VhRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VhRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VhRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否可以滚动
     *
     * @param scroll scroll
     */
    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }


}
