/*
 * Static holders for the room, token and activity that picture-in-picture code reads and writes
 * across the app. Every field is public and mutable.
 */
package com.pelvador.appui.baselib.service.pictureinpicture;

import com.pelvador.appui.baselib.base.BaseActivity;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;

public class PictureInPictureConstance {

    /**
     * The ids and token start as the string "0", while the password and role name start empty.
     */
    public static String PIP_ROOM_ID = "0";
    public static String PIP_ACCESS_TOKEN = "0";
    public static String PIP_IL_ID = "0";
    public static String PASSWORD = "";
    public static String ROLE_NAME = "";
    public static ResponseRoomInfo ROOMINFO;

    public static InavGetRoomInfo INAVGETROOMINFO;
    public static BaseActivity activity;

    public static boolean havePicture = false;

}
