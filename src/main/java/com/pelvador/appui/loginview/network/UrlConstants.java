/*
 * Relative API paths for sending a code, logging in and logging out; LoginPresent imports the
 * first two.
 */
package com.pelvador.appui.loginview.network;

public class UrlConstants {
    public static final String PHONE_CODE_API = "api/code/send";//验证码
    public static final String LOGIN_API = "console/auth/login";//登录
    public static final String LOGIN_OUT_API = "console/auth/logout";//退出
}
