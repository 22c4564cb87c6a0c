/*
 * Contract for the live room's small picture-in-picture panel, with a nested do-nothing
 * implementation for when no real panel exists.
 */
package com.pelvador.appui.baselib.service.pictureinpicture;

import android.content.Context;
import android.os.Bundle;

/**
 * 直播间小窗画面
 */
public interface IPictureInPicturePanel {

    /**
     * 展示画中画 小图
     */
    public void showPicture(Context uiContext);

    /**
     * 隐藏小图
     */
    public void hidePicture(Context uiContext);


    default void startFloating(Context uiContext, Bundle bundle) {

    }

    /**
     * IPicureInPicturePanelView falls back to this when the component is not loaded, so show and
     * hide calls have no effect.
     */
    class SimpleDefaultGoodsForWatchListPanel implements IPictureInPicturePanel {

        @Override
        public void showPicture(Context uiContext) {

        }

        @Override
        public void hidePicture(Context uiContext) {

        }
    }
}
