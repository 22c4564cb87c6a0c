/*
 * Holds a user's banned and kicked flags as strings, copied from the JSON keys is_banned and
 * is_kicked (absent keys become empty strings), or left null by the no-argument constructor until
 * the setters run.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户状态
 */
public class ResponseUserStatus implements Serializable {
    String is_banned;
    String is_kicked;

    public ResponseUserStatus(JSONObject object){
        is_banned = object.optString("is_banned");
        is_kicked = object.optString("is_kicked");
    }

    public ResponseUserStatus() {

    }

    public String getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(String is_banned) {
        this.is_banned = is_banned;
    }

    public String getIs_kicked() {
        return is_kicked;
    }

    public void setIs_kicked(String is_kicked) {
        this.is_kicked = is_kicked;
    }
}
