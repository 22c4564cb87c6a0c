/*
 * View contract for an auction show panel; both methods default to no-ops, and SimpleDefaultView
 * is the no-op implementation returned when the auction module is absent.
 */
package com.pelvador.appui.baselib.service.auction;

import com.pelvador.appui.baselib.bean.GoodsAuctionInfo;

public interface IAuctionShowView {

    default void initData(GoodsAuctionInfo goodsAuctionInfo){

    }
    default void setViewVisibility(int visibility){

    }

    class  SimpleDefaultView implements IAuctionShowView{
        @Override
        public void initData(GoodsAuctionInfo goodsAuctionInfo) {
        }

        @Override
        public void setViewVisibility(int visibility) {
        }
    }
}
