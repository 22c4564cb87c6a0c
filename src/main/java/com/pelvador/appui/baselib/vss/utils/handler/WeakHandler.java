package com.pelvador.appui.baselib.vss.utils.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler wrapper: the looper's queue reaches the Handler.Callback only through a weak
 * reference, so a pending message does not keep the callback's owner alive; this object holds
 * the callback for as long as it lives itself.
 */
public class WeakHandler {
    private final Handler mHandler;
    private Handler.Callback mCallback;

    public WeakHandler(Looper looper) {
        mHandler = new Handler(looper);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mHandler = new CallbackHandler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(),
                new WeakReference<>(callback));
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        CallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
