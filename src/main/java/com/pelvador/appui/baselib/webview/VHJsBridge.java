/*
 * Exposes two JsCallAppFunction overloads to page JavaScript and hands each call to the subclass's
 * jsCallAppInUI on the UI thread through AsyncManager.postUI. The return value is built at once,
 * before the posted handler runs, so it never carries the handler's outcome.
 */
package com.pelvador.appui.baselib.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.pelvador.appui.baselib.utils.AsyncManager;

/**
 * 提供js与Native交互类<br>
 * 由于Android 4.2一下存在js的漏洞，并且google使用javascriptInterface的申明方式<br>
 * 应注意兼容问题
 */
public abstract class VHJsBridge {
    @JavascriptInterface
    public String JsCallAppFunction(final String action, final String extra) {
        // 该方法运行在子线程中，所以需要转到ui主线程处理
        AsyncManager.postUI(new Runnable() {
            @Override
            public void run() {
                jsCallAppInUI(action, extra);
            }
        });
        // Always returns an empty JSON object, "{}".
        return new JSONObject().toJSONString();
    }

    @JavascriptInterface
    public String JsCallAppFunction(final String action) {
        final JSONObject result = new JSONObject();
        AsyncManager.postUI(new Runnable() {
            @Override
            public void run() {
                jsCallAppInUI(action);
            }
        });
        // isAppEnv is answered at once with isAppEnv set to true and type set to "android", so a
        // page can tell it runs in the app. The posted UI call still happens for this action too.
        if (TextUtils.equals(JsAction.IS_APP_ENV_ACTION, action)) {
            result.put(JsAction.IS_APP_ENV_ACTION, true);
            result.put(JsAction.TYPE_KEY, "android");
            return result.toJSONString();
        } else {
            return new JSONObject().toJSONString();
        }
    }


    /**
     * 主线程中调用，对参数需做非空处理
     *
     * @param action
     * @param extra
     */
    abstract void jsCallAppInUI(final String action, final String extra);

    /**
     * 主线程中调用，对参数需做非空处理
     *
     * @param action
     */
    abstract void jsCallAppInUI(final String action);
}
