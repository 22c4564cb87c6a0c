package com.pelvador.appui.baselib.net;

/**
 * Settings of the Cloud API, assigned by VhSdk.init: API_HOST is the hostUrl given there.
 */
public class CloudApiConstant {
    public static String SECRET_KEY = "";
    public static String API_HOST = "";
    public static String APP_ID = "";
    public static String APPVERSION = "";
}
