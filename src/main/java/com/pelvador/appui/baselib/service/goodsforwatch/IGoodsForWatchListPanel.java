/*
 * Goods list panel contract whose show and refresh calls default to no-ops, with a nested no-op
 * implementation that the list view falls back to when the goods manager is not loaded.
 */
package com.pelvador.appui.baselib.service.goodsforwatch;

/**
 * 创建商品列表空接口
 */
public interface IGoodsForWatchListPanel {
    class SimpleDefaultGoodsForWatchListPanel implements IGoodsForWatchListPanel {
        @Override
        public void refreshList() {

        }

        @Override
        public void showList(boolean isShow) {

        }

    }

    default void showList(boolean isShow) {
        //留空实现
    }
    default void refreshList(){
        //留空实现

    }

}
