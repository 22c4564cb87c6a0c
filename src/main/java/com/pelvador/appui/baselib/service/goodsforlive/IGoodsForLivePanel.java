/*
 * Goods panel contract with a no-op default showGoods, plus a ready-made no-op implementation that
 * the panel view falls back to.
 */
package com.pelvador.appui.baselib.service.goodsforlive;

/**
 * 商品空接口
 */
public interface IGoodsForLivePanel {
    class SimpleDefaultChatForLivePanel implements IGoodsForLivePanel {
        @Override
        public void showGoods(boolean isShowShopGoogdsList) {

        }
    }
    default void showGoods(boolean isShowShopGoogdsList){
        //留空实现
    }

}
