/*
 * Holds one user of the interactive list, as fastjson fills it in getInteractiveUserList. fastjson
 * matches the JSON keys to the snake-case setters, for example account_id to setAccount_id.
 */
package com.pelvador.appui.baselib.network.bean;

import java.io.Serializable;

/**
 * A user on the interactive (mic) list; audio, video and is_main_screen are "1" or "0".
 */
public class InteractiveListResponseBean implements Serializable {
    private String account_id;
    private String nick_name;
    private String role_name;
    private String video;
    private String audio;
    private String is_main_screen;

    /**
     * fastjson needs this no-argument constructor to create each list element before it calls the
     * setters.
     */
    public InteractiveListResponseBean() {
    }

    /**
     * Builds an entry in code instead of from JSON. The boolean is stored in the same string form
     * as the parsed data: true becomes "1" and false becomes "0".
     */
    public InteractiveListResponseBean(String account_id, String nick_name, String role_name, String video, String audio, boolean isMainScreen) {
        this.account_id = account_id;
        this.nick_name = nick_name;
        this.role_name = role_name;
        this.video = video;
        this.audio = audio;
        this.is_main_screen = isMainScreen ? "1" : "0";
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getIs_main_screen() {
        return is_main_screen;
    }

    public void setIs_main_screen(String is_main_screen) {
        this.is_main_screen = is_main_screen;
    }
}
