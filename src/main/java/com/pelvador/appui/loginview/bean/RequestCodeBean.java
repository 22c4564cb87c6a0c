/*
 * Request body that carries only the phone number for the verification-code call.
 */
package com.pelvador.appui.loginview.bean;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;

public class RequestCodeBean extends IBaseRequestBean {
    private String phone;

    public RequestCodeBean(String phone) {
        this.phone = phone;
    }
}
