/*
 * Action names and the result key shared between page JavaScript calls and the JS bridge.
 */
package com.pelvador.appui.baselib.webview;

public class JsAction {
    public static final String CLOSE_ACTION = "close";
    public static final String VOTE_SUBMIT_ACTION = "submit";
    public static final String IS_APP_ENV_ACTION = "isAppEnv";
    public static final String TYPE_KEY = "type";
}
