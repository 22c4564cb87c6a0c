/*
 * Holds the method-name string for a successful live-room creation.
 */
package com.pelvador.appui.baselib.service.createroom;

public class  CreateRoomConstants {

    /**
     *   创建直播间成功
     */
    public static final String METHOD_CREATE_ROOM_SUCCESS = "createRoomSuccess";



}
