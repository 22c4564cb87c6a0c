/*
 * Push-screen panel contract taking a list of message strings and a show flag; both the default
 * method and the nested implementation do nothing.
 */
package com.pelvador.appui.baselib.service.goodsforwatch;

import java.util.List;

/**
 * 上下架icon 空接口
 */
public interface IGoodsForWatchPushScreenPanel {
    class SimpleDefaultGoodsForPushScreenPanel implements IGoodsForWatchPushScreenPanel {
        @Override
        public void getPushScreenMessage(List<String> getMessage, boolean isShow) {

        }

    }

    default void getPushScreenMessage(List<String> getMessage, boolean isshow) {
        //留空实现

    }
}
