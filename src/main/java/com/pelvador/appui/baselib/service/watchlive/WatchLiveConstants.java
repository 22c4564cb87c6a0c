/*
 * Bundle keys and callback method names shared by the live-watch components. The method names and
 * the room-info key repeat the values in WatchPlayBackConstants.
 */
package com.pelvador.appui.baselib.service.watchlive;

public class WatchLiveConstants {

    public static final String ON_WATCH_CHANGE_METHOD="onWatchChange"; //观看页面刷新回调方法
    public static final String BACK_METHOD="back"; //返回上一级

    public static final String RESPONSE_ROOM_INFO_KEY = "responseRoomInfo"; //房间信息

    public static final String ILID_KEY="ilId";
    public static final String VSSTOKEN_KEY="vssToken";
}
