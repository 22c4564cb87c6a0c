/*
 * Wraps one media stream in an inflated tile view. The constructor builds the render surface and
 * registers a room message listener. setStream then binds the stream to that surface and fills in
 * the name, avatar text and off indicators, and later room messages toggle those indicators for
 * the matching user. Clicks, indicator updates and message handling act only after setStream has
 * stored a non-null stream, so a tile without a stream ignores taps and messages. setParam and
 * setUser only record state in public fields, and release frees the render view.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IDevice;
import com.pelvador.appui.baselib.bean.AttributesBean;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.InteractiveUtils;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.UserUtils;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

/**
 * 播放的用户
 */
public class StreamItem {

    // 播放
    VHRenderView mRenderview;
    // 容器
    View mView;
    Stream mStream;
    Context mContext;
    TextView header_icon;
    // 点击事件
    OnStreamItemClickListener mListener;
    // 是否打开音视频，控制用户的音视频是否打开
    public boolean isVideoAvailable = true;
    public boolean isAudioAvailable = true;
    public UserUtils mUserUtils;
    private View audio_off;
    private TextView nick_name;
    private View camera_off;

    public static final int PARAM_VIDEO = 0;   //视频
    public static final int PARAM_AUDIO = 1;    //音频
    public static final int PARAM_All = -1;    //全部
    public static final String ACTION_OPEN = "open";    //打开
    public static final String ACTION_CLOSE = "close";   //关闭
    /**
     * Wraps the inner RoomListenerInternalImpl; the constructor creates it and registers it with
     * the VssRoomManager singleton.
     */
    private ProxyVssMessageListener listener;
    private Disposable mDisposable;

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setListener(OnStreamItemClickListener listener) {
        mListener = listener;
    }

    // 点击事件
    public interface OnStreamItemClickListener {
        void onItemClick(StreamItem item);
    }

    // 构造方法
    public StreamItem(Context context) {
        mContext = context;
        mView = View.inflate(mContext, R.layout.item_video_layout, null);
        mRenderview = mView.findViewById(R.id.renderview);
        audio_off = mView.findViewById(R.id.audio_off);
        header_icon = mView.findViewById(R.id.header_icon);
        camera_off = mView.findViewById(R.id.camera_off);
        nick_name = mView.findViewById(R.id.nick_name);
        // The transparent pixel format and media-overlay Z order let this surface sit above any
        // other video surface behind it in the window.
        mRenderview.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mRenderview.setZOrderMediaOverlay(true);
        mRenderview.init(null, null);
        mRenderview.setScalingMode(SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFill);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setStream has stored a stream, so the listener always
                // receives an item whose getStream() is non-null.
                if (mListener != null && mStream != null) {
                    mListener.onItemClick(StreamItem.this);
                }
            }
        });
        // Stores the item as the view's tag, so code that holds only the view can get back to its
        // StreamItem.
        mView.setTag(this);
        listener = new ProxyVssMessageListener(new RoomListenerInternalImpl());
        listener.setFilterOtherMsg(false);
        // Registered on the singleton here, so room messages reach RoomListenerInternalImpl from
        // construction onward, even before a stream is set.
        VssRoomManager.getInstance().setVssMessageListener(listener);
    }

    /**
     * 获取view容器
     *
     * @return
     */
    public View getView() {
        return mView;
    }

    /**
     * 获取Stream
     *
     * @return
     */
    public Stream getStream() {
        return mStream;
    }

    /**
     * 获取RenderView
     *
     * @return
     */
    public VHRenderView getRenderView() {
        return mRenderview;
    }

    /**
     * 设置Stream
     *
     * @param stream
     */
    public void setStream(Stream stream) {
        // A null stream leaves the current stream, render binding and labels untouched.
        if (stream == null) {
            return;
        }
        mStream = stream;
        // Detaches render views already bound to the stream before adding this one, so the stream
        // renders only into this tile's surface.
        mStream.removeAllRenderView();
        mStream.addRenderView(mRenderview);
        // An indicator shows when the stream lacks that track. For example, a stream with audio
        // but no video hides audio_off and shows camera_off and the header avatar.
        audio_off.setVisibility(InteractiveUtils.hasAudio(stream) ? View.GONE : View.VISIBLE); // 处理声音显示
        camera_off.setVisibility(InteractiveUtils.hasVideo(stream) ? View.GONE : View.VISIBLE);
        header_icon.setVisibility(InteractiveUtils.hasVideo(stream) ? View.GONE : View.VISIBLE);
        // Default name: the signed-in user's own stream gets the account nickname, and any other
        // stream gets the room host's nickname. In both cases the avatar text comes from the same
        // name.
        if (TextUtils.equals(AccountManager.getInstance().getUserId(), stream.userId)) {
            nick_name.setText(AccountManager.getInstance().getNickName());
            header_icon.setText(UserUtils.getAvatarText(AccountManager.getInstance().getNickName()));
        } else {
            nick_name.setText(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
            header_icon.setText(UserUtils.getAvatarText(VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
        }
        // The stream's attributes JSON overrides the default name only when its account_id equals
        // the stream's userId. Any exception, such as missing or malformed attributes, is printed
        // and the defaults stay in place.
        try {
            String attributes = stream.getAttributes();
            AttributesBean attributesBean = JSON.parseObject(attributes, AttributesBean.class);
            if (TextUtils.equals(mStream.userId, attributesBean.getAccount_id())) {
                InternalUtils.setMaxLength(2, nick_name, attributesBean.getNick_name());
                header_icon.setText(UserUtils.getAvatarText(attributesBean.getNick_name()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 音频状态
     */
    public void showAudio(boolean status) {
        if (mStream == null)
            return;
        // status means muted: true shows audio_off and false hides it.
        audio_off.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * 视频状态
     */
    public void showCamera(boolean status) {
        if (mStream == null)
            return;
        // true shows both camera_off and the avatar header in place of video; false hides both.
        camera_off.setVisibility(status ? View.VISIBLE : View.GONE);
        header_icon.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置音视频的状态
     *
     * @param param
     * @param action
     */
    public void setParam(int param, String action) {
        // Only PARAM_VIDEO and PARAM_AUDIO change a flag, and any other value, including
        // PARAM_All, is ignored. The flag becomes true only for the exact action "open"; any other
        // string makes it false, and a null action throws.
        switch (param) {
            case PARAM_VIDEO:
                isVideoAvailable = action.equals("open");
                break;
            case PARAM_AUDIO:
                isAudioAvailable = action.equals("open");
                break;
        }
    }

    /**
     * UserUtils
     *
     * @param userUtils
     */
    public void setUser(UserUtils userUtils) {
        mUserUtils = userUtils;
    }


    /**
     * 消息转发
     */
    private class RoomListenerInternalImpl implements IVssMessageListener {
        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onMessage(MessageData msg) {
            // Maps the four mute and forbid message types to a device and an open state, and
            // ignores all other types. The cancel and display messages pass open=true, which ends
            // up hiding the indicator.
            switch (msg.getType()) {
                // 音频禁用
                case "vrtc_mute":
                    scheduleDeviceStatus(msg, IDevice.Device.Audio, false);
                    break;
                // 音频禁用取消
                case "vrtc_mute_cancel":
                    scheduleDeviceStatus(msg, IDevice.Device.Audio, true);
                    break;
                // 视频禁用
                case "vrtc_frames_forbid":
                    scheduleDeviceStatus(msg, IDevice.Device.Video, false);
                    break;
                // 视频禁用取消
                case "vrtc_frames_display":
                    scheduleDeviceStatus(msg, IDevice.Device.Video, true);
                    break;
            }
        }
    }

    /**
     * 处理音视频禁用
     *
     * @param msg
     * @param device
     * @param open
     */
    private void scheduleDeviceStatus(MessageData msg, IDevice.Device device, boolean open) {
        if (mStream == null)
            return;
        Object obj = msg.getT();
        JSONObject jsonObject = (JSONObject) obj;
        if (obj != null) {
            // The payload's user_id must equal this tile's stream userId. For that user, vrtc_mute
            // calls showAudio(true) and shows audio_off, while vrtc_frames_display calls
            // showCamera(false) and hides camera_off and the avatar.
            String userId = jsonObject.optString("user_id");
            if (TextUtils.equals(userId, mStream.userId) && device == IDevice.Device.Audio) {
                showAudio(!open);
            } else if (TextUtils.equals(userId, mStream.userId) && device == IDevice.Device.Video) {
                showCamera(!open);
            }
        }

    }

    /**
     * 释放资源
     */
    public void release() {
        // Releases the render surface through InternalUtils; nothing else in the tile is reset.
        InternalUtils.releaseVHRenderView(mRenderview);
    }


}
