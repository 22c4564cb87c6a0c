/*
 * Holds one speaker entry as plain strings, and any absent key leaves its field null. audio and
 * video stay text, so callers compare them to "1" or "0" rather than reading booleans.
 */
package com.pelvador.appui.baselib.bean;

/**
 * 房间属性 speaker_list 的一项，audio、video 为 "1" 开 "0" 关。
 */
public class SpeakListBean {
    private String account_id;
    /**
     * Kept as a string rather than a boolean; an unexpected value is not rejected here.
     */
    private String audio;
    private String video;
    private String nick_name;
    private String role_name;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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
}
