/*
 * Presenter base that keeps Rx subscriptions in one composite and disposes it on unSubscribe,
 * builds default request parameters carrying the current token, and turns errors into a message
 * string. dealError also logs the user out when an API error maps to code 401.
 */
package com.pelvador.appui.baselib.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.vss.utils.exception.ApiException;
import com.pelvador.appui.baselib.vss.utils.exception.CustomException;
import com.pelvador.appui.baselib.vss.utils.rxutils.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CloudBasePresent implements IPresenter, ILifeCycleController {
    protected CompositeDisposable mCompositeSubscription;

    @Override
    public void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
    }

    /**
     * The code dealError treats as a failed login.
     */
    public static final int ERROR_CODE_LOGIN = 401;

    public static HashMap<String, String> getDefaultParam() {
        // A new map on each call, so callers can add parameters without affecting others; the
        // token is read at call time.
        HashMap<String, String> param = new HashMap<>();
        param.put("token", AccountManager.getInstance().getToken());
        param.put("from", "android");
        return param;
    }

    @Override
    public void addILifeCycleController(ILifeCycleController controller) {

    }

    public String dealError(Throwable e, String tag) {
        // Without a network connection the localized retry message is returned and the throwable
        // is neither inspected nor logged.
        if (!InternalUtils.isNetworkConnected(M.context)) {
            return M.getString(R.string.base_net_work_error_please_retry);
        }
        String msg;
        if (e instanceof ApiException) {
            // The code goes through CustomException.handleException and a non-empty display
            // message wins over the plain one. Example: an error mapped to 401 triggers logOut
            // with an empty Bundle and still returns its message.
            ApiException ex = CustomException.handleException(((ApiException) e).getCode(), e);
            if (TextUtils.isEmpty(ex.getDisplayMessage())) {
                msg = ex.getMessage();
            } else {
                msg = ex.getDisplayMessage();
            }
            if (ex.getCode() == ERROR_CODE_LOGIN) {
                AccountManager.getInstance().logOut(new Bundle());
            }
        } else {
            // Other throwables give getMessage(), which can be null; String.valueOf then logs
            // "null".
            msg = e.getMessage();
        }
        Log.e(tag, String.valueOf(msg));
        return msg;
    }
}
