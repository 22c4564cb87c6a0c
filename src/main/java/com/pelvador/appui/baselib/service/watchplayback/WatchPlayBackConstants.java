/*
 * Callback method names and the room-info Bundle key for the playback components, with the same
 * string values as WatchLiveConstants.
 */
package com.pelvador.appui.baselib.service.watchplayback;

public class WatchPlayBackConstants {

    public static final String ON_WATCH_CHANGE_METHOD="onWatchChange"; //观看页面刷新回调方法
    public static final String BACK_METHOD="back"; //返回上一级
    public static final String RESPONSE_ROOM_INFO_KEY = "responseRoomInfo"; //房间信息

}
