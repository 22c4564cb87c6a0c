/*
 * Layout placeholder that hosts the auction module's show panel when that module is loaded, and
 * hides itself otherwise. init chooses the proxy once, during construction. When the module is
 * loaded, the factory result is added as a child. Otherwise a no-op proxy is used and the
 * container is set to GONE. initData forwards data to the proxy and shows the container.
 */
package com.pelvador.appui.baselib.service.auction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvador.appui.baselib.bean.GoodsAuctionInfo;

public class AuctionShowPanelView extends RelativeLayout implements IAuctionShowView {
    private IAuctionShowView proxy;

    public AuctionShowPanelView(Context context) {
        super(context);
        init(context,null,0);
    }

    public AuctionShowPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public AuctionShowPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        if(AuctionManager.getInstance().isLoaded()) {
            proxy = AuctionManager.getInstance().createAuctionShowPanelView(context,attrs,defStyleAttr);
            // The proxy is cast to View and added as a child, so the factory must return a View
            // subclass or this throws ClassCastException.
            addView((View) proxy);
        }else{
            proxy = new SimpleDefaultView();
            // Calls super directly to hide this container, not any proxy.
            super.setVisibility(GONE);
        }
    }

    @Override
    public void initData(GoodsAuctionInfo goodsAuctionInfo) {
        if(proxy != null && goodsAuctionInfo != null){
            proxy.initData(goodsAuctionInfo);
            // The default proxy is also non-null, so with the module unloaded this still makes the
            // container visible, though it has no child.
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setViewVisibility(int visibility) {
        // Changes only this container's visibility; nothing is forwarded to the proxy.
        super.setVisibility(visibility);
    }
}
