/*
 * Relative endpoint paths, each starting with /api/, that MainListWrapper's methods pass to
 * BaseNetwork.getBaseRequest together with the request map. Changing a value here changes which
 * server route the matching wrapper method posts to.
 */
package com.pelvador.appui.main.network;

public class UrlConstants {
    /**
     观众登录
     * */
    public static final String VISITORLOGIN="/api/auth/loginWatch";
    /**
     获取广播列表
     * */
    public static final String VISITORNOTICE="/api/chat/notice-lists";
    /**
     获取房间信息
     * */
    public static final String CLOUD_GET_ROOM_INFO="/api/inav/get";
    /**
     拉取奖品信息
     * */
    public static final String CLOUD_GET_BIND_LIST="/api/livePrize/getBindList";
    /**
     获取商品信息
     * */
    public static final String CLOUD_GET_GOODS_CLICK="/api/goods/click";
    /**
     获取云课堂列表
     * */
    public static final String CLOUD_GET_ROOM_LIST_OWN="/api/room/list";
    /*
    * 获取房间是否在线
    * */
    public static final String CLOUD_ONLINE_CHECK="/api/room/online-check";
    /**
     * 中奖信息查询
     */
    public static final String CLOUD_CHECK_WINNING= "/api/lottery/checkWinning";

}
