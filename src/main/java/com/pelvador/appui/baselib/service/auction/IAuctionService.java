/*
 * Service contract the auction module implements. Every method has a default, so an implementer
 * overrides only what it supports. The show methods default to no-ops, and the two view factories
 * default to new SimpleDefaultView instances. These defaults match AuctionManager's own fallbacks
 * when no service is set.
 */
package com.pelvador.appui.baselib.service.auction;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IAuctionService extends IBaseService {

    default void showUserAuctionList(Context activityContext){

    }
    default void showMasterAuctionList(Context activityContext){

    }
    default void showAuctionResult(Context activityContext, Bundle data){

    }


    default IAuctionUserOfferPriceView createAuctionUserOfferPricePanelView(Context activityContext,
                                                                            AttributeSet attrs, int defStyleAttr){
        return  new IAuctionUserOfferPriceView.SimpleDefaultView();
    }

    default IAuctionShowView createAuctionShowPanelView(Context activityContext, AttributeSet attrs, int defStyleAttr){
        return  new IAuctionShowView.SimpleDefaultView();
    }

}
