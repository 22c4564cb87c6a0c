/*
 * Holds three of the stream attribute fields as strings. The snake_case getter and setter names
 * keep the property names equal to the JSON keys, and the video and audio keys have no field here.
 */
package com.pelvador.appui.baselib.bean;

/**
 * 流的附加属性 JSON：{nick_name, account_id, role_name, video, audio}。
 */
public class AttributesBean {
    private String account_id;
    private String nick_name;
    private String role_name;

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
}
