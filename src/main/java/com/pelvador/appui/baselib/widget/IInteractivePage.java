/*
 * A base live-layout view with hooks for stream lists, single streams, user info, per-device cell
 * toggles and release. Every method here has an empty body, so calling them on a plain instance
 * changes nothing.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvador.appui.baselib.base.IBaseViewImpl;
import com.pelvador.appui.baselib.base.IDevice;
import com.pelvador.appui.baselib.network.bean.InteractiveListResponseBean;
import com.pelvador.vhallrtc.client.Stream;

import java.util.List;
import java.util.Map;

/**
 * 标准直播布局
 */
public class IInteractivePage extends IBaseViewImpl {
    /**
     * Only the Context constructor exists, so layout inflation from XML, which needs a (Context,
     * AttributeSet) constructor, cannot create this class.
     */
    public IInteractivePage(@NonNull Context context) {
        super(context);
    }


    public void setData(List<Stream> streamList) {

    }

    public void setData( Stream stream) {
    }

    public void refreshUserInfo(Map<String, InteractiveListResponseBean> interactiveListResponseBeanMap) {
    }

    public void refreshPageCells(IDevice.Device device, boolean open, String userId) {
    }

    public void release() {
    }
}
