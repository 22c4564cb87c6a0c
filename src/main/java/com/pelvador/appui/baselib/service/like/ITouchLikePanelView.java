/*
 * RelativeLayout wrapper that fills itself with the service's touch-like panel when LikeManager
 * reports it loaded; otherwise it keeps a no-op SimpleTouchLikeView and hides itself. Room id,
 * callback and image changes are passed on to that proxy.
 */
package com.pelvador.appui.baselib.service.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ITouchLikePanelView extends RelativeLayout implements ITouchLikeView {
    public ITouchLikeView proxy;
    public ITouchLikePanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ITouchLikePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All constructors hand init null attrs and 0, so the panel never sees the XML attributes.
        init(context, null, 0);
    }

    public ITouchLikePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if(LikeManager.getInstance().isLoaded()){
            proxy = LikeManager.getInstance().createTouchLikePanel(context,attrs,defStyleAttr);
            // MATCH_PARENT makes the proxy cover this whole layout.
            addView((View) proxy,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            proxy = new ITouchLikeView.SimpleTouchLikeView();
            super.setVisibility(GONE);
        }

    }

    @Override
    public void setRoomId(String roomId) {
        // There is no null check here; this relies on init having set proxy in every constructor.
        proxy.setRoomId(roomId);
    }

    @Override
    public void setTouchLikeCallBack(ITouchLikeCallBack touchLikeCallBack) {
        if(proxy != null) {
            proxy.setTouchLikeCallBack(touchLikeCallBack);
        }
    }

    @Override
    public void changeImage(String assetsName) {
        if(proxy != null) {
            proxy.changeImage(assetsName);
        }
    }

    /**
     * Returning false means this container never consumes a touch itself, so events no child
     * consumed go on to views beneath it. Children still receive events dispatched to them first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
