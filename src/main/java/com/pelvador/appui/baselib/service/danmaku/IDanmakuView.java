/*
 * FrameLayout that hosts the danmaku view supplied by DanmaKuManager and forwards every IDanmaku
 * call to it. Each constructor calls init after super, so getContext is available when the proxy
 * is created. When the danmaku service is not loaded, a no-op SimpleDanmaKu is used and the layout
 * is hidden.
 */
package com.pelvador.appui.baselib.service.danmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IDanmakuView extends FrameLayout implements IDanmaku {

    /**
     * Assigned once in init; in the loaded case it must be both an IDanmaku and a View, since init
     * casts it for addView.
     */
    private IDanmaku proxy;

    public IDanmakuView(@NonNull Context context) {
        super(context);
        init();
    }

    public IDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        if(DanmaKuManager.getInstance().isLoaded()){
            proxy = DanmaKuManager.getInstance().createDanmakuView(getContext());
            addView((View)proxy);
        } else {
            proxy = new SimpleDanmaKu();

            // GONE keeps the empty fallback container out of layout.
            setVisibility(GONE);
        }
    }

    /**
     * Always returns false, so this container never consumes a touch itself; events its children
     * don't handle go on to views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void start() {
        proxy.start();
    }

    @Override
    public void show() {
        proxy.show();
    }

    @Override
    public void hide() {
        proxy.hide();
    }

    @Override
    public boolean isShown() {
        // Overrides View.isShown, so this view reports the proxy's state instead of its own window
        // visibility; with the fallback it is always false.
        return proxy.isShown();
    }

    @Override
    public void prepare() {
        proxy.prepare();
    }

    @Override
    public void showFPS(boolean fps) {
        proxy.showFPS(fps);
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        proxy.enableDanmakuDrawingCache(enable);
    }

    @Override
    public boolean isPrepared() {
        return proxy.isPrepared();
    }

    @Override
    public void setTime(long time) {
        proxy.setTime(time);
    }

    @Override
    public void addDanmaku(IBaseDanmaku danmaku) {
        // Items reach the hosted view unchanged; with the fallback they are dropped.
        proxy.addDanmaku(danmaku);
    }

    @Override
    public void pause() {
        proxy.pause();
    }

    @Override
    public void resume() {
        proxy.resume();
    }

    @Override
    public void release() {
        proxy.release();
    }

    @Override
    public void setCallback(IDanmakuCallback callback) {
        proxy.setCallback(callback);
    }
}
