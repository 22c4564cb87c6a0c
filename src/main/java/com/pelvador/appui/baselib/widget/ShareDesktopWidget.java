/*
 * A page that shows one desktop-share stream in a single render view, with no per-user cells.
 * setData(Stream) attaches the stream's video to that view and release frees it. The list-based
 * setData and both refresh calls do nothing, so user info and mute events leave this page
 * unchanged.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IDevice;
import com.pelvador.appui.baselib.network.bean.InteractiveListResponseBean;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import java.util.List;
import java.util.Map;

import org.webrtc.RendererCommon;

public class ShareDesktopWidget extends IInteractivePage {
    private VHRenderView render_view;
    private String mUserId;
    private Stream mStream;

    public ShareDesktopWidget(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.common_desktop_share, this);
        render_view = findViewById(R.id.render_view);
        // A transparent surface placed as a media overlay draws above other surface views in the
        // window while staying behind the window's own views.
        render_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
        render_view.setZOrderMediaOverlay(true);
        render_view.init(null, null);
        // Aspect fill keeps the picture's proportions and crops whatever does not fit the view.
        render_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
    }

    public void initView() {

    }


    @Override
    public void setData(Stream stream) {
        mUserId = stream.userId;
        mStream = stream;
        // The stream's render views are cleared before render_view is added, so calling setData
        // again does not stack a second attachment.
        mStream.removeAllRenderView();
        stream.addRenderView(render_view);
    }


    @Override
    public void setData(List<Stream> list) {

    }

    @Override
    public void refreshUserInfo(Map<String, InteractiveListResponseBean> map) {

    }

    @Override
    public void refreshPageCells(IDevice.Device audio, boolean open, String userId) {

    }

    @Override
    public void release() {
        // render_view is null only if init has not run, in which case release does nothing.
        if (render_view != null) {
            InternalUtils.releaseVHRenderView(render_view);
        }
    }
}
