/*
 * Holds a sign message: its type, room, sign id, display time, and the creator's id, avatar and
 * nickname. It is built either empty, with all seven fields null, or from a JSON object whose
 * matching keys are copied as strings. The accessors only read and write those fields.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VssMessageSignData implements Serializable {


    /**
     * type : 20
     * room_id : 8a197c8a287f4571a45e17021c61e43c
     * sign_id : 48a7d1a9-158f-43de-9d92-de8a574427e3
     * sign_show_time : 2022-09-27 09:57:03
     * sign_creator_id : 21
     * sign_creator_avatar :
     * sign_creator_nickname : 主持人01
     */

    private String type;
    private String room_id;
    private String sign_id;
    private String sign_show_time;
    private String sign_creator_id;
    private String sign_creator_avatar;
    private String sign_creator_nickname;

    /**
     * Leaves all fields null for callers that fill them through the setters.
     */
    public VssMessageSignData()
    {

    }
    /**
     * Absent keys give empty strings, so a null field can only come from the no-argument
     * constructor or a setter; the creator id arrives as text even when the JSON holds a number
     * such as 21.
     */
    public VssMessageSignData(JSONObject object)
    {
         type = object.optString("type");
         room_id = object.optString("room_id");
         sign_id = object.optString("sign_id");
         // The show time stays an unparsed string, so comparing or ordering it needs parsing
         // first.
         sign_show_time = object.optString("sign_show_time");
         sign_creator_id = object.optString("sign_creator_id");
         sign_creator_avatar = object.optString("sign_creator_avatar");
         sign_creator_nickname = object.optString("sign_creator_nickname");

    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSign_id() {
        return sign_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public String getSign_show_time() {
        return sign_show_time;
    }

    public void setSign_show_time(String sign_show_time) {
        this.sign_show_time = sign_show_time;
    }

    public String getSign_creator_id() {
        return sign_creator_id;
    }

    public void setSign_creator_id(String sign_creator_id) {
        this.sign_creator_id = sign_creator_id;
    }

    public String getSign_creator_avatar() {
        return sign_creator_avatar;
    }

    public void setSign_creator_avatar(String sign_creator_avatar) {
        this.sign_creator_avatar = sign_creator_avatar;
    }

    public String getSign_creator_nickname() {
        return sign_creator_nickname;
    }

    public void setSign_creator_nickname(String sign_creator_nickname) {
        this.sign_creator_nickname = sign_creator_nickname;
    }
}
