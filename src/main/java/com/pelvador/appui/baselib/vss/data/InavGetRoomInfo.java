/*
 * Holds the room details returned on entering a room: nested room and warm-up info, the user's
 * role and identifiers, kick and mute flags, and chat and document URLs. Every field is public and
 * also has a getter and setter, so both paths read and write the same value.
 * ResponseRoomInfo.getResponseRoomInfo builds a flatter room record from room_info, role_name,
 * third_party_user_id, is_kick_out and is_block_speek.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

public class InavGetRoomInfo implements Serializable {

    /**
     * Must be non-null before getResponseRoomInfo is called, because that method dereferences it
     * for every room-level value it copies.
     */
    public RoomInfo room_info;
    public WarmInfoBean warm_info;
    public String user_online_count;
    public String type;
    /**
     * Role code kept as a string; EnumRoleName.getRole turns an all-digit value such as "1" into
     * host.
     */
    public String role_name;
    public String third_party_user_id;
    public String access_token_url;
    public String document_exists;
    public String vss_token;
    /**
     * Kept as an int here, but copied as its decimal string into ResponseRoomInfo.is_kicked, so 1
     * becomes "1". is_block_speek is copied into is_banned the same way.
     */
    public int is_kick_out;
    public int is_block_speek;
    public String web_chat_url;
    public String web_doc_url;
    public String is_visitor;
    public String is_screen_ad;
    /**
     * Defaults to false until set through setHasConnected or the field directly.
     * getResponseRoomInfo does not copy it.
     */
    public boolean hasConnected;

    @Override
    public String toString() {
        // Builds a one-line dump for logging. String fields are wrapped in single quotes, nested
        // objects use their own toString, and a null field prints as null. is_screen_ad does not
        // appear in the output.
        final StringBuilder sb = new StringBuilder("InavGetRoomInfo{");
        sb.append("room_info=").append(room_info);
        sb.append(", warm_info=").append(warm_info);
        sb.append(", user_online_count='").append(user_online_count).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", role_name='").append(role_name).append('\'');
        sb.append(", third_party_user_id='").append(third_party_user_id).append('\'');
        sb.append(", access_token_url='").append(access_token_url).append('\'');
        sb.append(", document_exists='").append(document_exists).append('\'');
        sb.append(", vss_token='").append(vss_token).append('\'');
        sb.append(", is_kick_out=").append(is_kick_out);
        sb.append(", is_block_speek=").append(is_block_speek);
        sb.append(", web_chat_url='").append(web_chat_url).append('\'');
        sb.append(", web_doc_url='").append(web_doc_url).append('\'');
        sb.append(", is_visitor='").append(is_visitor).append('\'');
        sb.append(", hasConnected=").append(hasConnected);
        sb.append('}');
        return sb.toString();
    }

    public String getIs_screen_ad() {
        return is_screen_ad;
    }

    public void setIs_screen_ad(String is_screen_ad) {
        this.is_screen_ad = is_screen_ad;
    }

    public boolean isHasConnected() {
        return hasConnected;
    }

    public void setHasConnected(boolean hasConnected) {
        this.hasConnected = hasConnected;
    }

    public RoomInfo getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomInfo room_info) {
        this.room_info = room_info;
    }

    public WarmInfoBean getWarm_info() {
        return warm_info;
    }

    public void setWarm_info(WarmInfoBean warm_info) {
        this.warm_info = warm_info;
    }

    public String getUser_online_count() {
        return user_online_count;
    }

    public void setUser_online_count(String user_online_count) {
        this.user_online_count = user_online_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public void setThird_party_user_id(String third_party_user_id) {
        this.third_party_user_id = third_party_user_id;
    }

    public String getAccess_token_url() {
        return access_token_url;
    }

    public void setAccess_token_url(String access_token_url) {
        this.access_token_url = access_token_url;
    }

    public String getDocument_exists() {
        return document_exists;
    }

    public void setDocument_exists(String document_exists) {
        this.document_exists = document_exists;
    }

    public String getVss_token() {
        return vss_token;
    }

    public void setVss_token(String vss_token) {
        this.vss_token = vss_token;
    }

    public int getIs_kick_out() {
        return is_kick_out;
    }

    public void setIs_kick_out(int is_kick_out) {
        this.is_kick_out = is_kick_out;
    }

    public int getIs_block_speek() {
        return is_block_speek;
    }

    public void setIs_block_speek(int is_block_speek) {
        this.is_block_speek = is_block_speek;
    }

    public String getWeb_chat_url() {
        return web_chat_url;
    }

    public void setWeb_chat_url(String web_chat_url) {
        this.web_chat_url = web_chat_url;
    }

    public String getWeb_doc_url() {
        return web_doc_url;
    }

    public void setWeb_doc_url(String web_doc_url) {
        this.web_doc_url = web_doc_url;
    }

    public String getIs_visitor() {
        return is_visitor;
    }

    public void setIs_visitor(String is_visitor) {
        this.is_visitor = is_visitor;
    }

    /**
     * Warm-up info that carries only a type string. The outer toString calls this toString when
     * warm_info is non-null and prints null otherwise.
     */
    public static class WarmInfoBean implements Serializable {

        public String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("WarmInfoBean{");
            sb.append("type='").append(type).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }


}
