package com.pelvador.appui.baselib.net.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.service.hostmanage.HostManageManager;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.ActivityCollector;
import com.pelvador.appui.baselib.vss.CallBack;

import java.io.IOException;
import java.lang.reflect.Constructor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands the answer of a VHNetApi.doPost to a CallBack, on the main thread. The body is the
 * envelope {code, msg, data}: code 200 is success; with no class the whole body is handed over as
 * a String, with a class the data is (String.class: the data's text; a class with a
 * JSONObject constructor: built by it; any other class: parsed by fastjson). Any other code, a
 * body that is not an envelope, or a failed request reaches onError with the code and the
 * server's msg. Code 30002 (token missing or unknown) also closes every page and logs out, as
 * ResponseTransformer does. The CallBack may be null.
 */
public class CoreNetCallback<T> implements Callback {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_TOKEN_INVALID = 30002;

    private final CallBack<T> callBack;
    private final Class<T> clazz;

    public CoreNetCallback(CallBack<T> callBack) {
        this(callBack, null);
    }

    public CoreNetCallback(CallBack<T> callBack, Class<T> clazz) {
        this.callBack = callBack;
        this.clazz = clazz;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(-1, e == null ? "request failed" : e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body = null;
        try {
            ResponseBody responseBody = response.body();
            body = responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            fail(-1, e.getMessage());
            return;
        } finally {
            response.close();
        }
        onBody(body, response.code(), response.message());
    }

    /**
     * The answer of the server: its body, and the HTTP status for when the body is no envelope.
     */
    protected void onBody(String body, int httpCode, String httpMessage) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(body);
        } catch (Exception e) {
            // not an envelope
        }
        if (json == null || !json.containsKey("code")) {
            boolean httpOk = httpCode >= 200 && httpCode < 300;
            fail(httpOk ? -1 : httpCode, httpOk || httpMessage == null || httpMessage.isEmpty() ? "invalid response" : httpMessage);
            return;
        }
        final int code = json.getIntValue("code");
        final String msg = json.getString("msg");
        if (code == CODE_TOKEN_INVALID) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 关闭所有页面，退出登录并重新进入登录
                    ActivityCollector.finishAll();
                    AccountManager.getInstance().logOut(null);
                    if (HostManageManager.getInstance().isLoaded()) {
                        HostManageManager.getInstance().startLogin(M.context, new Bundle());
                    } else {
                        AccountManager.getInstance().startLogin(M.context, null);
                    }
                }
            });
        }
        if (code != CODE_SUCCESS) {
            fail(code, msg);
            return;
        }
        final T result;
        try {
            result = clazz == null ? castBody(body) : parseData(json);
        } catch (Exception e) {
            fail(-1, "invalid data: " + e.getMessage());
            return;
        }
        succeed(result);
    }

    @SuppressWarnings("unchecked")
    private T castBody(String body) {
        return (T) body;
    }

    @SuppressWarnings("unchecked")
    private T parseData(JSONObject json) throws Exception {
        Object data = json.get("data");
        if (data == null) {
            return null;
        }
        if (clazz == String.class) {
            return (T) (data instanceof String ? data : JSON.toJSONString(data));
        }
        if (data instanceof JSONObject) {
            Constructor<T> constructor = null;
            try {
                constructor = clazz.getConstructor(org.json.JSONObject.class);
            } catch (NoSuchMethodException e) {
                // parsed by fastjson below
            }
            if (constructor != null) {
                return constructor.newInstance(new org.json.JSONObject(JSON.toJSONString(data)));
            }
        }
        return json.getObject("data", clazz);
    }

    private void succeed(final T result) {
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    private void fail(final int code, final String msg) {
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, msg);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
