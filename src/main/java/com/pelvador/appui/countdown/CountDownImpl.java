/*
 * Countdown service that reports a fixed version and service name, and builds a CountDownView for
 * each createCountDown call, passing the caller's context, attributes and style through unchanged.
 */
package com.pelvador.appui.countdown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.countdown.ICountDown;
import com.pelvador.appui.baselib.service.countdown.ICountDownService;

public class CountDownImpl extends BaseServiceImpl implements ICountDownService {
    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public String getServiceName() {
        return "count_time_service";
    }

    @Override
    public ICountDown createCountDown(final Context activityContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Each call returns a new view, never a shared one.
        return new CountDownView(activityContext, attrs, defStyleAttr);
    }
}
