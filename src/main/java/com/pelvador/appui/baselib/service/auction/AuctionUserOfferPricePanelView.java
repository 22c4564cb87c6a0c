/*
 * Layout placeholder for the bid-entry panel. At construction it embeds the auction module's view
 * when that module is loaded, or keeps a no-op proxy and hides itself when it is not. initUserData
 * forwards the name and price to whichever proxy was chosen.
 */
package com.pelvador.appui.baselib.service.auction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AuctionUserOfferPricePanelView extends RelativeLayout implements IAuctionUserOfferPriceView {

    private IAuctionUserOfferPriceView proxy;

    public AuctionUserOfferPricePanelView(Context context) {
        super(context);
        init(context,null,0);
    }

    public AuctionUserOfferPricePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public AuctionUserOfferPricePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        if(AuctionManager.getInstance().isLoaded()) {
            proxy = AuctionManager.getInstance().createAuctionUserOfferPricePanelView(context,attrs,defStyleAttr);
            // Requires the factory to return a View; any other implementation fails here with
            // ClassCastException.
            addView((View) proxy);
        }else{
            proxy = new SimpleDefaultView();
            // Stays GONE after this, because nothing in this class makes it visible again.
            super.setVisibility(GONE);
        }
    }

    @Override
    public void initUserData(String name, String price) {
        if(proxy != null){
            // Unlike the show panel, forwarding data does not change visibility.
            proxy.initUserData(name,price);
        }
    }

}
