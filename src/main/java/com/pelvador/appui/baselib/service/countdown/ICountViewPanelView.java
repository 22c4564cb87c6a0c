/*
 * RelativeLayout that hosts a countdown view from CountDownManager and forwards every ICountDown
 * call to it. Each constructor calls init after super, and init either attaches the
 * service-created view as a child or falls back to a no-op SimpleDefaultCountDown and hides the
 * panel. The delegate is chosen once at construction, so a service loaded later is not picked up
 * by an existing panel.
 */
package com.pelvador.appui.baselib.service.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Date;

public class ICountViewPanelView extends RelativeLayout implements ICountDown {

    /**
     * Delegate set once in init; every ICountDown method forwards to it.
     */
    private ICountDown proxy;

    public ICountViewPanelView(Context context) {
        super(context);
        init(context,null,0);
    }

    public ICountViewPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public ICountViewPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // In the loaded branch the service's ICountDown must also be a View, because it is cast
        // for addView; any other type throws ClassCastException.
        if(CountDownManager.getInstance().isLoaded()){
            proxy = CountDownManager.getInstance().createCountDown(context, attrs, defStyle);
            addView((View) proxy);
        } else {
            proxy = new SimpleDefaultCountDown();
            // 不展示View
            super.setVisibility(GONE);
        }
    }

    /**
     * Calls pass straight through; with the fallback delegate they do nothing.
     */
    @Override
    public void setShowTime(Date date) {
        proxy.setShowTime(date);
    }

    @Override
    public void onStart() {
        proxy.onStart();
    }

    @Override
    public void onDestroy() {
        proxy.onDestroy();
    }

    @Override
    public void setCountDownTimeCallBack(ICountDownTimeCallBack countDownTimeCallBack) {
        proxy.setCountDownTimeCallBack(countDownTimeCallBack);
    }

    @Override
    public void setCountDownTxt(String countDownTxt) {
        proxy.setCountDownTxt(countDownTxt);
    }
}
