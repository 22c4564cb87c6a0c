/*
 * Alternative paths: code sending and login sit under /api/account with a leading slash, while
 * logout is unchanged.
 */
package com.pelvador.appui.loginview.network;

public class UrlConstantsV4 {
    public static final String PHONE_CODE_API = "/api/account/code/send";//验证码
    public static final String LOGIN_API = "/api/account/auth/login";//登录
    public static final String LOGIN_OUT_API = "console/auth/logout";//退出
}
