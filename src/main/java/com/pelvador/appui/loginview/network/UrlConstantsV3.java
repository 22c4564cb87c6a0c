/*
 * Holds the same three relative paths as UrlConstants, with identical values for code sending,
 * login and logout.
 */
package com.pelvador.appui.loginview.network;

public class UrlConstantsV3 {
    public static final String PHONE_CODE_API = "api/code/send";//验证码
    public static final String LOGIN_API = "console/auth/login";//登录
    public static final String LOGIN_OUT_API = "console/auth/logout";//退出
}
