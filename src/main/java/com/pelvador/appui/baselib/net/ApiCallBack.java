package com.pelvador.appui.baselib.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer base for requests: every method has a body, so subclasses override only what they need
 * and may call super.
 */
public class ApiCallBack<T> implements Observer<T> {
    private static final String TAG = "ApiCallBack";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, String.valueOf(e == null ? null : e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
