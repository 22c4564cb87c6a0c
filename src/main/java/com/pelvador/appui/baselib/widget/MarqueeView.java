/*
 * Hosts one scrolling caption view over other content, placing it according to the scrolling info
 * and passing start and stop calls on to it.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.vss.data.ResponseScrollingInfo;

import java.util.Random;

/**
 * 滚动字幕 父布局
 */

public class MarqueeView extends FrameLayout   {
    private Context mContext;
    private ScrollingTextView scrollingTextView;
    public MarqueeView(Context context) {
        this(context,null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Not clickable, so touches it does not handle go on to the views beneath.
        setClickable(false);
    }

    public void setScrollingInfo(ResponseScrollingInfo scrollingInfo){
        if (scrollingInfo != null){
            // The caption's height is 3.5 times the configured size; a size of 20 gives 70.
            LayoutParams params =  new LayoutParams(LayoutParams.MATCH_PARENT,(int)(scrollingInfo.getSize() * 3.5));
            scrollingTextView = new ScrollingTextView(mContext);
            switch (scrollingInfo.getPosition()){
                case 1:// random vertical offset
                    int max = DensityUtils.getScreenHeight(mContext)- (int)(scrollingInfo.getSize() * 3.5);
                    int min=100;
                    Random random = new Random();
                    // Picks a top margin between min and max. With a screen height of 1920 and
                    // size 20, max is 1850, nextInt gives 0 to 1849, the modulo by 1751 brings
                    // that to 0 to 1750, and adding 100 gives 100 to 1850.
                    int num = random.nextInt(max)%(max-min+1) + min;
                    params.setMargins(10,num,10,10);
                    break;
                case 2:
                    params.gravity = Gravity.TOP;
                    break;
                case 3:
                    params.gravity = Gravity.CENTER_VERTICAL;
                    break;
                case 4:
                    params.gravity = Gravity.BOTTOM;
                    break;
            }
            // Positions outside 1 to 4 fall through with no margin or gravity set.
            scrollingTextView.setLayoutParams(params);
            // Each call replaces the previous caption view, so only one is shown at a time.
            removeAllViews();
            addView(scrollingTextView);
            scrollingTextView.setScrollingInfo(scrollingInfo);
        }
    }
    /**
     * Both stopScroll and startScroll do nothing until setScrollingInfo has created a caption
     * view.
     */
    public void stopScroll(){
        if (scrollingTextView != null){
            scrollingTextView.stopScroll();
        }
    }
    public void startScroll(){
        if (scrollingTextView != null) {
            scrollingTextView.startScroll();
        }
    }

}
