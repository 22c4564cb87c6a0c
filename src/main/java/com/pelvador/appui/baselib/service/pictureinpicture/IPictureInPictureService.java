/*
 * Service contract behind PictureInPictureManager. Each method defaults to doing nothing or
 * returning null, so a component overrides just the parts it supports.
 */
package com.pelvador.appui.baselib.service.pictureinpicture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBaseService;

/***
 * 画中画相关主service
 */
public interface IPictureInPictureService extends IBaseService {
    /**
     * 显示 or 隐藏小窗组件 主要是商品列表
     */
    default IPictureInPicturePanel showOrHidePicture(Context uiContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        // IPicureInPicturePanelView casts a loaded service's result to View and adds it, so an
        // overriding implementation needs to return a panel that is also a View.
        return null;
    }

    /**
     * 创建画中画
     */
    default void startFloating(Activity context, Bundle bundle) {

    }

    default void startVodFloating(Activity context, Bundle bundle){

    }

    /**
     * 删除画中画
     */
    default void stopService(Context context) {

    }
}
