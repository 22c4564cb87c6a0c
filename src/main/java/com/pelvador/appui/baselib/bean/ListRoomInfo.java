/*
 * Wraps one page's RoomInfo list; the list is null until set, so readers should expect null as
 * well as an empty list.
 */
package com.pelvador.appui.baselib.bean;

import com.pelvador.appui.baselib.vss.data.RoomInfo;

import java.util.List;

/**
 * 房间列表的一页。
 */
public class ListRoomInfo {
    private List<RoomInfo> list;

    public List<RoomInfo> getList() {
        return list;
    }

    public void setList(List<RoomInfo> list) {
        this.list = list;
    }
}
