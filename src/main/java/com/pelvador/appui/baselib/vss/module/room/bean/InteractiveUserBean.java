/*
 * Holds one interactive participant's user id, nickname, and whether their audio and video are on,
 * as mutable public fields.
 */
package com.pelvador.appui.baselib.vss.module.room.bean;

public class InteractiveUserBean {
    public InteractiveUserBean(String userId, boolean audio, boolean video, String nickName) {
        this.userId = userId;
        this.audio = audio;
        this.video = video;
        this.nickName = nickName;
    }

    public String userId;

    public String nickName;

    public boolean audio;

    public boolean video;
}
