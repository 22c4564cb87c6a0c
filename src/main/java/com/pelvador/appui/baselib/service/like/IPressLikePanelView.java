/*
 * View wrapper that hosts the real press-like panel when LikeManager reports the like component
 * loaded. In that case init asks LikeManager for an IPressLikeView, adds it as a 316×800 child and
 * places it bottom-centred. Otherwise it keeps a no-op proxy and hides itself. Every
 * IPressLikeView call is passed on to the proxy.
 */
package com.pelvador.appui.baselib.service.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IPressLikePanelView extends ViewGroup implements IPressLikeView {
    /**
     * Set by init in every constructor, to either the service-built view or SimplePressLikeView.
     */
    public IPressLikeView proxy;
    public IPressLikePanelView(Context context) {
        super(context);
        init(context, null,0);
    }

    public IPressLikePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs and defStyleAttr are not passed on, so init always receives null and 0.
        init(context, null,0);
    }

    public IPressLikePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null,0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if(LikeManager.getInstance().isLoaded()){
            proxy = LikeManager.getInstance().createPressLikePanel(context,attrs,defStyleAttr);
            // The cast requires the service's panel to be a View; a proxy that is not a View
            // throws ClassCastException here.
            addView((View) proxy,new LayoutParams(316,800));
        }else{
            proxy = new IPressLikeView.SimplePressLikeView();
            // GONE takes no space in the parent, while the no-op proxy still accepts calls.
            super.setVisibility(GONE);
        }
    }

    /**
     * ViewGroup's default measuring does not measure children, so each child is measured here with
     * EXACTLY specs taken from its fixed layout params before it is placed. Example: a 1080×1920
     * panel and a 316×800 child give left (1080−316)/2=382, top 1920−800=1120, right
     * (1080+316)/2=698, bottom 1920.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The proxy keeps its fixed size, its bottom centred on this view's bottom.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getLayoutParams().width, h = child.getLayoutParams().height;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            child.layout((r - l - w) / 2, b - t - h, (r - l + w) / 2, b - t);
        }
    }

    @Override
    public void show(int num) {
        if (proxy != null) {
            proxy.show(num);
        }
    }

    @Override
    public void show() {
        if (proxy != null) {
            proxy.show();
        }
    }

    @Override
    public void show(String imageUrl) {
        if(proxy != null) {
            proxy.show(imageUrl);
        }
    }

    @Override
    public void setImageUrls(List<String> imageUrls) {
        if(proxy != null) {
            proxy.setImageUrls(imageUrls);
        }
    }

    @Override
    public void setImageResources(List<Integer> imageUrls) {
        if(proxy != null) {
            proxy.setImageResources(imageUrls);
        }
    }

    @Override
    public void setDefaultSize(int defaultSize) {
        if(proxy != null) {
            proxy.setDefaultSize(defaultSize);
        }
    }

    @Override
    public void release() {
        if(proxy != null) {
            proxy.release();
        }
    }

}
