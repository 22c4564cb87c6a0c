/*
 * FrameLayout that picks its panel once, at construction, from PictureInPictureManager and
 * forwards show and hide calls to that panel.
 */
package com.pelvador.appui.baselib.service.pictureinpicture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvador.appui.baselib.utils.LogUtils;

/***
 * 画中画小窗视图
 * 画中画组件已加载时代理到组件提供的画面，否则使用空实现
 */
public class IPicureInPicturePanelView extends FrameLayout implements IPictureInPicturePanel {
    /**
     * Set in init on every constructor path, so it is never null afterwards. It is not re-chosen
     * if the component loads later.
     */
    private IPictureInPicturePanel proxy;


    public IPicureInPicturePanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IPicureInPicturePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IPicureInPicturePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor calls this after super, so the layout exists before a child is added.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LogUtils.e("======picture_isloades",PictureInPictureManager.getInstance().isLoaded()+"?//");
        if (PictureInPictureManager.getInstance().isLoaded()) {

            proxy = PictureInPictureManager.getInstance().showOrHidePicture(context, attrs, defStyleAttr);

            // The returned panel is cast to View and becomes a child of this layout.
            addView((View) proxy);

        } else {

            // The nested class can be named directly because this view implements
            // IPictureInPicturePanel.
            proxy = new SimpleDefaultGoodsForWatchListPanel();
        }
    }

    @Override
    public void showPicture(Context uiContext) {
        proxy.showPicture(uiContext);
    }

    @Override
    public void hidePicture(Context uiContext) {
        proxy.hidePicture(uiContext);
    }

}
