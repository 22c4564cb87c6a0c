/*
 * Holds one announcement message with its type, text and push time, built either empty or by
 * copying three string keys from a JSON object.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VssMessageAnnouncementData implements Serializable {


    /**
     * type : 22
     * room_announcement_text : 555
     * push_time : 10:59
     */

    private String type;
    private String room_announcement_text;
    private String push_time;

    public VssMessageAnnouncementData()
    {

    }
    /**
     * Each value is copied as text, so a JSON number such as 22 for type becomes "22", and an
     * absent key becomes an empty string; nothing is validated or trimmed.
     */
    public VssMessageAnnouncementData(JSONObject object)
    {
        type = object.optString("type");
        room_announcement_text = object.optString("room_announcement_text");
        push_time = object.optString("push_time");

    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoom_announcement_text() {
        return room_announcement_text;
    }

    public void setRoom_announcement_text(String room_announcement_text) {
        this.room_announcement_text = room_announcement_text;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }
}
