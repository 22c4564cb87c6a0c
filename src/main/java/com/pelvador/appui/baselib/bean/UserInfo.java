/*
 * Carries the host's login id and phone; toString quotes both fields and prints null inside the
 * quotes for one that is unset.
 */
package com.pelvador.appui.baselib.bean;

/**
 * 接入方提供的用户（PelvadorCallback.getUserInfo）：loginId 登录 id，phone 手机号。
 */
public class UserInfo {
    public String loginId;
    public String phone;

    @Override
    public String toString() {
        return "UserInfo{loginId='" + loginId + "', phone='" + phone + "'}";
    }
}
