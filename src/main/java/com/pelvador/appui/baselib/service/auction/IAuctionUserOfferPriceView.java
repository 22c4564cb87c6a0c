/*
 * Bid-entry view contract whose only method defaults to a no-op.
 */
package com.pelvador.appui.baselib.service.auction;

/**
 * @describe 竞拍出价view
 */
public interface IAuctionUserOfferPriceView {

    default   void initUserData(String name,String price){

    }

    /**
     * Has no body, so initUserData uses the interface's empty default.
     */
    class SimpleDefaultView implements IAuctionUserOfferPriceView {

    }
}
