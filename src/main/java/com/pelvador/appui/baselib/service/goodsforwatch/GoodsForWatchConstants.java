/*
 * Holds the string keys for the goods push-screen icon shown while watching a live stream.
 */
package com.pelvador.appui.baselib.service.goodsforwatch;

public class GoodsForWatchConstants {
    /**
     * key_id 直播显示上下架人员推荐--图标
     */
  public static final String KEY_ID_WATCH_LIVE_SHOW_ICON = "shop_goods_push_screen_message";
    /**
     * 图标
     */
  public static final String SHOW_ICOB = "shop_goods_Push_Screen_Success";
}
