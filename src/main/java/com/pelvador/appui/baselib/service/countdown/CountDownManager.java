/*
 * Process-wide singleton that passes countdown-view creation to the ICountDownService bound under
 * the component name count_time_service. When no service is bound, creation yields null.
 */
package com.pelvador.appui.baselib.service.countdown;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 倒计时管理器
 */
public class CountDownManager extends SimpleManager<ICountDownService> {

    public static CountDownManager getInstance(){
        return CREATE_ROOM_MANAGER.get();
    }

    /**
     * Built lazily through Singleton, so every getInstance call shares one manager and its bound
     * service.
     */
    private static final Singleton<CountDownManager> CREATE_ROOM_MANAGER = new Singleton<CountDownManager>() {
        @Override
        protected CountDownManager create() {
            return new CountDownManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "count_time_service";
    }

    /**
     * 创建倒计时提示View
     * @return CountDown or null
     */
    public ICountDown createCountDown(Context activityContext, AttributeSet attrs, int defStyle){
        // service comes from SimpleManager; when it is null, callers get null instead of a
        // countdown.
        if(null != service) {
             return service.createCountDown(activityContext, attrs, defStyle);
        }

        return null;
    }

}
