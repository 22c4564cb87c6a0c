/*
 * ScrollView subclass that passes the three standard view constructors to ScrollView and keeps a
 * boolean flag. The flag starts true and is replaced by setScroll.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VhScrollView extends ScrollView {

    private boolean isScroll = true;

    public VhScrollView(Context context) {
        super(context);
    }

    public VhScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VhScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 设置是否可以滚动
     *
     * @param scroll scroll
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
