/*
 * Login request body carrying nickname, phone, verification code and a login type; LoginPresent
 * fills the type with "1" before posting.
 */
package com.pelvador.appui.loginview.bean;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;

public class RequestLoginBean extends IBaseRequestBean {
    public String nick_name;
    public String phone;
    public String code;
    public String type;

    public RequestLoginBean(String nickname, String phone, String code, String type) {
        this.nick_name = nickname;
        this.phone = phone;
        this.code = code;
        this.type = type;
    }
}
