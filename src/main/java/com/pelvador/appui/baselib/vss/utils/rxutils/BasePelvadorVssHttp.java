package com.pelvador.appui.baselib.vss.utils.rxutils;

import android.text.TextUtils;
import android.util.Log;

import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.api.VssApiConstant;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.utils.exception.ApiException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Base of the Vss*Manager classes. The room state is static: VssRoomManager.enterRoom sets it and
 * a full leaveRoom clears it, and every manager reads the same values.
 */
public class BasePelvadorVssHttp {
    public static String vssToken;
    public static String roomId;
    public static ResponseRoomInfo roomInfo;

    private CompositeDisposable mCompositeDisposable;

    /**
     * vss_token and room_id, each left out when null; capacity is only a size hint.
     */
    public HashMap<String, String> getVssTokenAndIdParam(String vssToken, String roomId, int capacity) {
        HashMap<String, String> params = new HashMap<>(Math.max(capacity, 2));
        if (vssToken != null) {
            params.put("vss_token", vssToken);
        }
        if (roomId != null) {
            params.put("room_id", roomId);
        }
        return params;
    }

    public HashMap<String, String> getDefaultParam(String vssToken, String roomId, int capacity) {
        return getVssTokenAndIdParam(vssToken, roomId, capacity);
    }

    /**
     * Full URL of a vss path: host + API_AREA + path; a path with a leading '/' starts at the host
     * root.
     */
    public String createVssUrl(String path) {
        String host = VssApiConstant.API_HOST;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (path.startsWith("/")) {
            return host + path;
        }
        String area = VssApiConstant.API_AREA;
        if (!area.startsWith("/")) {
            area = "/" + area;
        }
        if (!area.endsWith("/")) {
            area = area + "/";
        }
        return host + area + path;
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Hands a failed request to the callback: the server's code and message for an ApiException,
     * -1 and the exception text otherwise.
     */
    public void dealError(Throwable e, CallBack callBack, String tag) {
        int code = -1;
        String msg = e == null ? "" : e.getMessage();
        if (e instanceof ApiException) {
            code = ((ApiException) e).getCode();
            if (!TextUtils.isEmpty(((ApiException) e).getDisplayMessage())) {
                msg = ((ApiException) e).getDisplayMessage();
            }
        }
        Log.e(tag == null ? "BasePelvadorVssHttp" : tag, code + " " + msg);
        if (callBack != null) {
            callBack.onError(code, msg);
        }
    }
}
