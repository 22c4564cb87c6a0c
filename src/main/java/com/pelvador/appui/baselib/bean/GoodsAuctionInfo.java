/*
 * Serializable holder for one auction: its state, timing, prices, the goods sold and the winning
 * bid, with nested holders for the goods and the winner. Apart from the nested objects and isUser,
 * every outer field is a String, including prices, times and status codes. Callers therefore parse
 * them before comparing or doing arithmetic.
 */
package com.pelvador.appui.baselib.bean;

import java.io.Serializable;

public class GoodsAuctionInfo implements Serializable {
    //拍卖状态 1未开始 2进行中 3已结束
    public String status;
    // 拍卖时长、
    public String duration;

    public String type;
    // 起拍价(as_goods_info表)、
    public String offer_price;
    // 加价幅度、
    public String range_price;
    //拍卖结束时间
    public String end_time;
    //服务器时间
    public String server_time;
    //准备时间
    public String delay;
    // 用户再次报价加价幅度、
    public String global_asking_price;
    // 拍卖信息ID、
    public String il_id;
    // 拍品ID(as_goods_info表)、
    public String bg_id;
    //昵称
    public String nickname;
    //竞拍ID
    public String bid_id;
    //结果，0拍卖中1拍卖成功2拍卖流拍
    public String result_status;
    // 拍卖相关商品对象
    public GoodsInfoBean goods_info;
    // 中奖人
    public WinnerBean winner;
    // 是否是中奖用户
    public boolean isUser = false;

    /**
     * Declared Serializable because it is a field of a Serializable class; otherwise serialising
     * the outer object would throw NotSerializableException.
     */
    public static class GoodsInfoBean implements Serializable {
        // 用户竞拍名称(as_bid表)、
        public String name;
        // 图片路径(as_goods_info)、
        public String pic;
        // 成交价格、
        public String price;
        // 是否是本人，是否判定
        public boolean isMySelf = false;
        //是否是买的商品
        public boolean success = false;

        public boolean canBack = false;

        public int identity;

    }

    /**
     * Serializable for the same reason as GoodsInfoBean.
     */
    public static class WinnerBean implements Serializable{
        // 报价ID(中奖用户的报价)(apply_id)、
        public int offer_id;
        // 用户ID(中奖用户的报价)(account_id)、
        public String account_id;
        // 用户昵称(用户表)、
        public String nickname;
        // 用户手机号(中奖用户的报价)、
        public String phone;
        // 房间号(中奖用户的报价)、
        public String room_id;
        // 中奖价格(中奖用户的报价)(offer_price)、
        public String offer_price;
        // 是否是中将用户，1中将 0未中将
        public int is_the_winner;
        // 拍品ID(as_goods_info表)、
        public String bg_id;
        // 拍卖信息ID（ilid）、
        public String il_id;
        // 创建时间、
        public String created_at;
        // 更新时间、
        public String updated_at;

        /**
         * Typed as Object, so it takes whatever value is assigned. Serialising the enclosing
         * object succeeds only if that value is itself Serializable.
         */
        public Object deleted_at;
    }
}
