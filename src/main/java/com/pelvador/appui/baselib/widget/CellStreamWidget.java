/*
 * A video cell that binds one user's RTC stream to its render view and shows that member's
 * nickname, role badge, microphone and camera state and main-screen mark. setData attaches the
 * stream and sets the cell's userId. refreshCell draws the member info and keeps it, and
 * setDeviceStatus changes the kept info for a matching user and draws the cell again. release
 * frees the render view when the cell is no longer used.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IBaseViewImpl;
import com.pelvador.appui.baselib.base.IDevice;
import com.pelvador.appui.baselib.network.bean.InteractiveListResponseBean;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.DrawableUtils;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.UserUtils;
import com.pelvador.appui.baselib.vss.data.EnumRoleName;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import org.webrtc.SurfaceViewRenderer;

/**
 * 包含render_view视图的控件<br>
 * webinar 音频on/off <br>
 * 视频on/off face <br>
 */
public class CellStreamWidget extends IBaseViewImpl {
    /**
     * The last member info passed to refreshCell; setDeviceStatus does nothing until it is set.
     */
    InteractiveListResponseBean mInteractiveListResponseBean;

    private TextView header_icon;
    private ImageView host;
    private TextView role_name;
    private TextView nick_name;
    private VHRenderView render_view;
    /**
     * Set only by setData, so it is null until a stream is bound.
     */
    private String mUserId;//设备对应userId （设备id-> user_id -> stream）
    private Stream mStream;
    private ImageView camera_off;
    private ImageView audio_off;

    public void setData(Stream stream) {
        if (stream == null) {
            return;
        }
        try {
            mUserId = stream.userId;
            mStream = stream;
            // Removing all render views first leaves this cell's view as the stream's only
            // renderer.
            stream.removeAllRenderView();
            stream.addRenderView(render_view);
        } catch (Exception e) {
            // Errors from the stream are printed and swallowed; mUserId and mStream may already be
            // set even if binding the view failed.
            e.printStackTrace();
        }

    }

    public CellStreamWidget(Context context) {
        super(context);
    }

    public CellStreamWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        super.init();
        // Inflates the cell layout into this widget, so the lookups below find this cell's own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.cell_layout, CellStreamWidget.this);
        header_icon = (TextView) findViewById(R.id.header_icon);
        host = (ImageView) findViewById(R.id.host);
        role_name = (TextView) findViewById(R.id.role_name);
        nick_name = (TextView) findViewById(R.id.nick_name);
        render_view = (VHRenderView) findViewById(R.id.render_view);
        camera_off = (ImageView) findViewById(R.id.camera_off);
        audio_off = (ImageView) findViewById(R.id.audio_off);

        // A transparent surface with media-overlay z-order lets the video draw above other surface
        // views. Aspect fill makes the video cover the whole view.
        render_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
        render_view.setZOrderMediaOverlay(true);
        render_view.init(null, null);
        render_view.setScalingMode(SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFill);
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * 根据互动成员信息刷新昵称、角色、音视频开关状态及主屏标识<br>
     * 摄像头关闭时显示头像
     *
     * @param interactiveListResponseBean
     */
    public void refreshCell(InteractiveListResponseBean interactiveListResponseBean) {
        mInteractiveListResponseBean = interactiveListResponseBean;
        // nick_name
        InternalUtils.setMaxLength(4,nick_name,interactiveListResponseBean.getNick_name());
        // role_name
        role_name.setText(InternalUtils.getRoleNameStr(interactiveListResponseBean.getRole_name()));
        EnumRoleName role = EnumRoleName.getRole(interactiveListResponseBean.getRole_name());
        role_name.setBackground(DrawableUtils.getDrawable(InternalUtils.getColorStr(role),
                InternalUtils.getColorStr(role), 0, DensityUtils.dpToPxInt(8)));
        // The role badge is hidden for viewers and shown for any other role.
        if (role == EnumRoleName.viewer) {
            role_name.setVisibility(View.GONE);
        } else {
            role_name.setVisibility(View.VISIBLE);
        }
        // After convertBoolean, a true flag hides the matching off icon. For example, video on
        // hides both camera_off and the avatar header, and video off shows both.
        audio_off.setVisibility(InternalUtils.convertBoolean(interactiveListResponseBean.getAudio()) ? View.GONE : View.VISIBLE);
        camera_off.setVisibility(InternalUtils.convertBoolean(interactiveListResponseBean.getVideo()) ? View.GONE : View.VISIBLE);
        header_icon.setVisibility(InternalUtils.convertBoolean(interactiveListResponseBean.getVideo()) ? View.GONE : View.VISIBLE);
        host.setVisibility(InternalUtils.convertBoolean(interactiveListResponseBean.getIs_main_screen()) ? View.VISIBLE : View.GONE);

        // The avatar is drawn only when the camera is off, using mUserId from setData.
        if (!InternalUtils.convertBoolean(interactiveListResponseBean.getVideo())) {
            UserUtils.setAvatar(header_icon, mUserId, interactiveListResponseBean.getNick_name());
        }
    }

    /**
     * 设置设备状态 影响所有人
     *
     * @param device
     * @param open
     * @param userId
     */
    public void setDeviceStatus(IDevice.Device device, boolean open, String userId) {
        if (mInteractiveListResponseBean == null) {
            return;
        }
        // Events for other users are ignored. For this cell's user, the open flag is stored back
        // as an int string and the cell is redrawn; for example, closing Audio shows audio_off.
        // Any device other than Audio is treated as video.
        if (TextUtils.equals(userId, mUserId)) {
            if (device == IDevice.Device.Audio) {
                mInteractiveListResponseBean.setAudio(InternalUtils.booleanConvertToIntStr(open));
            } else {
                mInteractiveListResponseBean.setVideo(InternalUtils.booleanConvertToIntStr(open));
            }
            refreshCell(mInteractiveListResponseBean);
        }
    }

    public void release() {
        // Skips the release when init has not created the render view.
        if (render_view != null) {
            InternalUtils.releaseVHRenderView(render_view);
        }
    }

}
