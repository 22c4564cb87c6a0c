/*
 * Shows the waiting screen for a live room before and around its broadcast. It reads the room info
 * passed in the launch intent, loads the cover, and either runs a countdown to the start time or
 * shows a live, kicked-out, ended or replay state. While the page is open, the room's channel id
 * is swapped for its notify channel, so the chat-room connection joins the reservation room. A
 * message listener re-fetches room info when the live starts, ends or a replay is set. Tapping the
 * watch text restores the original channel and hands the fresh room info to the live or replay
 * page.
 */
package com.pelvador.appui.livepreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.BaseActivity;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.service.countdown.ICountDownTimeCallBack;
import com.pelvador.appui.baselib.service.countdown.ICountViewPanelView;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPictureListener;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureManager;
import com.pelvador.appui.baselib.service.watchlive.WatchVerticalLiveManager;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.RoomInfo;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData needs the views bound by initView to exist already, because refreshUI can call
 * showStatus and start the countdown view. Resume and picture-in-picture close both rejoin the
 * reservation room through the same leave, remove-listener, enter sequence.
 */
public class LivePreviewActivity extends BaseActivity {

    private TextView preview_countdown_day;
    private TextView preview_notification_tv;
    private TextView live_tips;
    private TextView preview_countdown_finish_tv,preview_countdown_finish_tv1;
    private ICountViewPanelView preview_countdown_time;
    private ImageView ivCover;
    /**
     * Cleared once the live page has been launched from the watch tap.
     */
    private boolean leaveRoom = true;
    private ConstraintLayout premission_layout;
    private ConstraintLayout layout_2;
    /**
     * The launch extras. The watch tap reads role_name from it, and refreshPageData reads room_id
     * and role_name from it.
     */
    private Bundle bundle;
    /**
     * Current room data used for joining and launching. Each network refresh replaces it, and its
     * room_info channel id is switched between the original channel and nify_channel.
     */
    private InavGetRoomInfo inavGetRoomInfo;
    /**
     * room_info taken from the last refresh. The refreshUI branches treat status 0, 1 and 2 as not
     * started, live and ended, and onResume only reacts to status 0.
     */
    private RoomInfo roomInfo;
    /**
     * Set true when the countdown starts or a day tick arrives, and false when it finishes.
     * onResume uses it to choose the notification wording.
     */
    private boolean isCounting = true;//是否处在倒计时过程中
    /**
     * Channel id held before switching to nify_channel. fixChannelId and the watch tap write it
     * back so the live page gets the broadcast channel.
     */
    private String mOriginChannel;
    /**
     * Pattern that stringToDate uses to parse start_time.
     */
    public static final String TIME_PATTERN3 = "yyyy-MM-dd HH:mm:ss";


    /**
     * The caller's bundle is nested under the extra "extra". initData unwraps it, then expects the
     * InavGetRoomInfo under "extra" inside it, along with role_name and room_id strings.
     */
    public static void startActivity(Context context,Bundle bundle){
        Intent intent = new Intent(context, LivePreviewActivity.class);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_preview_activity;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Handles a not-started room whose countdown has finished. With permission granted the
        // notice is hidden; otherwise it becomes the underlined permission prompt. The top margin
        // is reset to 22dp here because showStatus(4) shrinks it to 8dp.
        if(roomInfo != null && roomInfo.status == 0 && !isCounting){
            //观看直播之前重置一下通知view的状态
            if(VhSdk.getInstance().pelvadorCallback != null && VhSdk.getInstance().pelvadorCallback.checkNotifyPermissions(LivePreviewActivity.this)){
                preview_notification_tv.setVisibility(View.GONE);
            }else{
                // The notice click handler compares against this exact text, so changing it here
                // without changing the click handler stops the permission panel from opening.
                preview_notification_tv.setText("请打开推送通知权限，以免错过开播提醒");
                preview_notification_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            ConstraintLayout.LayoutParams layoutParams  = (ConstraintLayout.LayoutParams )preview_notification_tv.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPxInt(22);
            preview_notification_tv.setLayoutParams(layoutParams);
        }else if(roomInfo != null && roomInfo.status == 0 && isCounting){
            if(VhSdk.getInstance().pelvadorCallback != null && VhSdk.getInstance().pelvadorCallback.checkNotifyPermissions(LivePreviewActivity.this)){
                preview_notification_tv.setText("你将在开播时收到推送提醒");
                preview_notification_tv.getPaint().setFlags(0);
            }else{
                preview_notification_tv.setText("请打开推送通知权限，以免错过开播提醒");
                preview_notification_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            ConstraintLayout.LayoutParams layoutParams  = (ConstraintLayout.LayoutParams )preview_notification_tv.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPxInt(22);
            preview_notification_tv.setLayoutParams(layoutParams);
        }
        //画中画返回回来启动预约的页面
        if (inavGetRoomInfo != null) {
            if (!PictureInPictureConstance.havePicture) {
                RoomInfo info = inavGetRoomInfo.getRoom_info();
                if (null != info) {
                    mOriginChannel = info.getChannel_id();
                    info.setChannel_id(info.nify_channel);//恢复到未开播前的频道id
                    inavGetRoomInfo.setRoom_info(info);
                }

            } else if(inavGetRoomInfo != null){
                RoomInfo info = inavGetRoomInfo.getRoom_info();
                if(info != null && !TextUtils.isEmpty(mOriginChannel)){
                    info.setChannel_id(mOriginChannel);
                }
                inavGetRoomInfo.setRoom_info(info);
            }
            //先离开聊天房间
            if(inavGetRoomInfo.room_info != null){
                VssRoomManager.getInstance().leaveRoom(inavGetRoomInfo.room_info.channel_id,vssMessageListener);
            }else{
                VssRoomManager.getInstance().leaveRoom(null,vssMessageListener);
            }
            //再去加入新创建的聊天室
            VssRoomManager.getInstance().removeVssMessageListener(vssMessageListener);
            // The rejoin runs 800 ms after the leave call. On success the listener is reattached
            // and the page data re-fetched; a failed enter is ignored, leaving the listener
            // detached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VssRoomManager.getInstance().enterRoom(inavGetRoomInfo, new CallBack<ResponseRoomInfo>() {
                        @Override
                        public void onSuccess(ResponseRoomInfo result) {
                            VssRoomManager.getInstance().setVssMessageListener(vssMessageListener);
                            refreshPageData();
                        }

                        @Override
                        public void onError(int eventCode, String msg) {

                        }
                    });
                }
            },800);

        }

    }

    @Override
    protected void initView() {
        // onDestroy pauses Glide requests, so they are resumed here before refreshUI loads the
        // cover.
        Glide.with(M.context).resumeRequests();
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        premission_layout = (ConstraintLayout) findViewById(R.id.premission_layout);
        // Finishing the page lets onDestroy leave the chat room.
        findViewById(R.id.back_live_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Main content panel. The permission panel is shown in its place and hidden again by the
        // panel's two buttons.
        layout_2 = (ConstraintLayout) findViewById(R.id.layout);
        layout_2.setVisibility(View.VISIBLE);
        preview_countdown_day = (TextView) findViewById(R.id.preview_countdown_day);
        preview_notification_tv = (TextView) findViewById(R.id.preview_notification_tv);
        live_tips = (TextView) findViewById(R.id.live_tips);
        preview_countdown_time = (ICountViewPanelView) findViewById(R.id.preview_countdown_time);
        preview_countdown_finish_tv = (TextView) findViewById(R.id.preview_countdown_finish_tv);
        preview_countdown_finish_tv1 = (TextView) findViewById(R.id.preview_countdown_finish_tv1);

        // The countdown view drives the page through these callbacks. onFinish swaps the countdown
        // for the finish texts, switches to the live state if the room is already live, and stops
        // the countdown view.
        preview_countdown_time.setCountDownTimeCallBack(new ICountDownTimeCallBack() {
            @Override
            public void onFinish() {
                isCounting = false;
                preview_countdown_day.setVisibility(View.GONE);
                preview_countdown_time.setVisibility(View.GONE);
                preview_notification_tv.setVisibility(View.GONE);
                preview_countdown_finish_tv.setVisibility(View.VISIBLE);
                preview_countdown_finish_tv1.setVisibility(View.VISIBLE);
                if(roomInfo != null && roomInfo.status == 1){
                    showStatus(3);
                }
                if(preview_countdown_time!=null)preview_countdown_time.onDestroy();
            }

            @Override
            public void setDayText(long day) {
                isCounting = true;
                if(roomInfo != null && roomInfo.status == 1){
                    showStatus(3);
                }
                if(day==0){
                    preview_countdown_day.setText("距离开始 Today");
                }else if(!TextUtils.equals(preview_countdown_day.getText().toString(),"距离开始 "+day+" days")) {
                    preview_countdown_day.setText("距离开始 "+day+" days");
                }
            }
        });
        initListener();

    }

    /**
     * 根据不同的状态设置相应的显示隐藏
     *
     * @param status
     */
    public void showStatus(int status) {
        preview_notification_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        preview_countdown_day.setVisibility(View.GONE);
        preview_countdown_time.setVisibility(View.GONE);
        preview_countdown_finish_tv.setVisibility(View.VISIBLE);
        preview_countdown_finish_tv1.setVisibility(View.VISIBLE);
        switch (status) {
            case 1://直播还未开始
                preview_countdown_finish_tv.setText("请稍后");
                preview_countdown_finish_tv1.setText("直播马上开始");
                preview_notification_tv.setVisibility(View.INVISIBLE);
                break;
            case 2://已被踢出房间
                preview_countdown_finish_tv.setText("直播中");
                preview_countdown_finish_tv1.setText("您已被踢出");
                preview_notification_tv.setVisibility(View.GONE);
                live_tips.setVisibility(View.VISIBLE);
                live_tips.setText("立即观看直播");
                break;
            case 3://直播中
                preview_countdown_finish_tv1.setVisibility(View.GONE);
                preview_countdown_finish_tv.setText("直播中");
                preview_notification_tv.setVisibility(View.GONE);
                live_tips.setVisibility(View.VISIBLE);
                live_tips.setText("立即观看直播");
                break;
            case 4://直播结束
                preview_notification_tv.getPaint().setFlags(0);
                preview_countdown_finish_tv.setText("直播已结束");
                preview_countdown_finish_tv1.setText("正在为您准备直播回放");
                preview_notification_tv.setText("稍后可观看直播精彩回放");
                live_tips.setVisibility(View.GONE);
                preview_notification_tv.setVisibility(View.VISIBLE);
                // Ended state pulls the notice closer with an 8dp margin; onResume restores 22dp.
                ConstraintLayout.LayoutParams layoutParams  = (ConstraintLayout.LayoutParams )preview_notification_tv.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPxInt(8);
                preview_notification_tv.setLayoutParams(layoutParams);
                break;
            case 5://已产生回放

                preview_countdown_finish_tv.setText("直播已结束");
                preview_countdown_finish_tv1.setVisibility(View.GONE);
                preview_notification_tv.setVisibility(View.GONE);
                live_tips.setVisibility(View.VISIBLE);
                live_tips.setText("观看直播回放");
                break;
        }
    }

    /**
     * Wires the permission panel buttons, the watch tap and the notice tap.
     */
    private void initListener() {
        // Closing the permission panel only swaps the panels back.
        premission_layout.findViewById(R.id.premission_close).setOnClickListener((v) -> {
            premission_layout.setVisibility(View.GONE);
            layout_2.setVisibility(View.VISIBLE);
        });
        // Also asks the host callback to open notification settings. The next onResume re-checks
        // the permission and updates the notice.
        premission_layout.findViewById(R.id.start_permission).setOnClickListener((v) -> {
            premission_layout.setVisibility(View.GONE);
            layout_2.setVisibility(View.VISIBLE);
            if(VhSdk.getInstance().pelvadorCallback != null){
                VhSdk.getInstance().pelvadorCallback.openNotifyPermissions(LivePreviewActivity.this);
            }
        });
        // Restores the original channel, then re-fetches room info using room_id, il_id and
        // role_name. On success it leaves the current chat room, with exceptions ignored, adopts
        // the new info and branches on the live_tips text. An unmatched text does nothing.
        live_tips.setOnClickListener((view) -> {//观看直播

            if(inavGetRoomInfo != null){
                RoomInfo info = inavGetRoomInfo.getRoom_info();
                if(info != null && !TextUtils.isEmpty(mOriginChannel)){
                    info.setChannel_id(mOriginChannel);
                }
                inavGetRoomInfo.setRoom_info(info);
            }
            HashMap<String, String> param = new HashMap<>();
            if (inavGetRoomInfo != null && inavGetRoomInfo.room_info != null) {
                param.put("room_id", inavGetRoomInfo.room_info.room_id + "");
                param.put("il_id", inavGetRoomInfo.room_info.il_id + "");
            }
            param.put("role_name", bundle.getString("role_name"));
            CommonManagerNetWrapper.getRoomInfo(param, new CallBack<InavGetRoomInfo>() {
                @Override
                public void onSuccess(InavGetRoomInfo result) {
                    try {//尝试去主动退聊天室
                        if (inavGetRoomInfo != null && inavGetRoomInfo.room_info != null) {
                            VssRoomManager.getInstance().leaveRoom(inavGetRoomInfo.room_info.channel_id, vssMessageListener);
                        } else {
                            VssRoomManager.getInstance().leaveRoom(null, vssMessageListener);
                        }
                    } catch (Exception e) {

                    }

                    inavGetRoomInfo = result;
                    if (TextUtils.equals(live_tips.getText().toString(), "立即观看直播")) {
                        HashMap params = new HashMap();
                        params.put("room_id", inavGetRoomInfo.room_info.room_id + "");
                        params.put("type", "1");
                        // Admission request for the live, sent with type 1. A JSON reply whose
                        // data is 1 launches the live page, but only if the live module is loaded.
                        // Any other data value shows the busy toast, and an empty reply does
                        // nothing.
                        CommonManagerNetWrapper.joinRoomStarrt(params, new CallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int data = jsonObject.optInt("data");
                                        jsonObject.optString("msg");
                                        if (data == 1) {
                                            if (WatchVerticalLiveManager.getInstance().isLoaded()) {
                                                // Writes the live channel into the fetched room
                                                // info before it is handed to the live page.
                                                fixChannelId();
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("extra", inavGetRoomInfo);
                                                WatchVerticalLiveManager.getInstance().startWatchLiveActivity(LivePreviewActivity.this, bundle);
                                                // Records that control passed to the live page.
                                                leaveRoom = false;
                                            }
                                        } else {
                                            baseShowToast("当前活动太火爆，请稍后重试");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            @Override
                            public void onError(int eventCode, String msg) {
                                baseShowToast(msg);
                            }
                        });
                    } else if (TextUtils.equals(live_tips.getText().toString(), "观看直播回放")) {
                        //启动回放页面
                        Bundle bundle = new Bundle();
                        // Replay is opened straight from the fetched room info, with no admission
                        // request.
                        bundle.putSerializable("extra", inavGetRoomInfo);
                        WatchVerticalLiveManager.getInstance().startWatchLiveActivity(mContext, bundle);

                    }

                }
                @Override
                public void onError(int eventCode, String msg) {
                    VHToast.showShortToast(msg);
                }
            });

        });
        // Only the permission-prompt text reacts to taps. If permission is now granted it just
        // logs; otherwise the permission panel replaces the main layout.
        preview_notification_tv.setOnClickListener((view) -> {
            if (TextUtils.equals(preview_notification_tv.getText().toString(), "请打开推送通知权限，以免错过开播提醒")){
                if(VhSdk.getInstance().pelvadorCallback != null && VhSdk.getInstance().pelvadorCallback.checkNotifyPermissions(LivePreviewActivity.this)){
                    VhLog.d("已开启push权限");
                }else{
                    premission_layout.setVisibility(View.VISIBLE);
                    layout_2.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 预处理数据：注册画中画关闭回调，
     * 然后加入预约用的聊天室
     */
    @Override
    protected void initData() {
        // The close hook is registered only when the picture-in-picture module is loaded. Its
        // callback repeats onResume's switch to nify_channel and the rejoin, without the 800 ms
        // delay.
        if(PictureInPictureManager.getInstance().isLoaded()){
            IPictureInPictureListener.getInstance().registCloseListenerToPip(new IPictureInPictureListener.CloseCallback() {
                @Override
                public void callback() {
                    //画中画关闭回调，重新进入预约用的聊天室
                    if (inavGetRoomInfo != null) {
                        RoomInfo info = inavGetRoomInfo.getRoom_info();
                        if (null != info) {
                            mOriginChannel = info.getChannel_id();
                            info.setChannel_id(info.nify_channel);
                            inavGetRoomInfo.setRoom_info(info);
                        }
                        if (inavGetRoomInfo.room_info != null) {
                            VssRoomManager.getInstance().leaveRoom(inavGetRoomInfo.room_info.channel_id, vssMessageListener);
                        } else {
                            VssRoomManager.getInstance().leaveRoom(null, vssMessageListener);
                        }
                        VssRoomManager.getInstance().removeVssMessageListener(vssMessageListener);
                        VssRoomManager.getInstance().enterRoom(inavGetRoomInfo, new CallBack<ResponseRoomInfo>() {
                            @Override
                            public void onSuccess(ResponseRoomInfo result) {
                                VssRoomManager.getInstance().setVssMessageListener(vssMessageListener);
                                refreshPageData();
                            }

                            @Override
                            public void onError(int eventCode, String msg) {

                            }
                        });
                    }
                }
            });

        }
        // Without the launch bundle the page stays empty and no chat room is joined.
        bundle = getIntent().getBundleExtra("extra");
        if (null == bundle) {
            return;
        }
        inavGetRoomInfo = (InavGetRoomInfo) bundle.getSerializable("extra");

        // refreshUI returns true when there is no room_info, which skips the join below.
        if (refreshUI()) return;
        // Joins the reservation room by default. For example, with channel_id A and nify_channel
        // B, mOriginChannel becomes A, the room joined is B, and fixChannelId later writes A back.
        RoomInfo info = inavGetRoomInfo.getRoom_info();
        if (null != info) {
            mOriginChannel = info.getChannel_id();
            info.setChannel_id(info.nify_channel);//默认加入预约用的聊天室
            inavGetRoomInfo.setRoom_info(info);
        }
        // Only the listener is attached on success; refreshUI has already drawn the page, so no
        // re-fetch happens here.
        VssRoomManager.getInstance().enterRoom(inavGetRoomInfo, new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo result) {
                VssRoomManager.getInstance().setVssMessageListener(vssMessageListener);
            }

            @Override
            public void onError(int eventCode, String msg) {

            }
        });

    }

    /**
     * 根据inavGetRoomInfo刷新界面，没有房间信息时返回true
     * */
    private boolean refreshUI() {
        // Returns true and touches no views when room data is missing. Otherwise it caches
        // roomInfo and its current channel id before drawing.
        if(inavGetRoomInfo != null &&  inavGetRoomInfo.getRoom_info() != null){
            roomInfo = inavGetRoomInfo.getRoom_info();
            mOriginChannel = roomInfo.getChannel_id();
        }else{
            return true;
        }
        // Both handlers only log and return false, so Glide still applies the loaded or error
        // result to the target as usual.
        RequestListener<Drawable> mRequestListener  =  new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                VhLog.d(e.getMessage());
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                VhLog.d(model+"   ----   success");
                return false;
            }
        };

        Glide.with(M.context).load(roomInfo.getCover_image()).dontAnimate().apply(new RequestOptions()).listener(mRequestListener).into(ivCover);
        //被踢出的处理
        if (inavGetRoomInfo != null && inavGetRoomInfo.is_kick_out == 1) {
            showStatus(2);
        }
        // Not-started and live rooms both count down to start_time. For a live room, the countdown
        // callbacks switch the page to the live state.
        if (roomInfo != null && roomInfo.status == 0) {//未开始
            if (preview_countdown_time != null && !TextUtils.isEmpty(roomInfo.start_time)) {
                preview_countdown_time.setShowTime(stringToDate(roomInfo.start_time));
                preview_countdown_time.onStart();
                isCounting = true;
            }
        } else if (roomInfo != null && roomInfo.status == 1) {//直播中
            if (preview_countdown_time != null && !TextUtils.isEmpty(roomInfo.start_time)) {
                preview_countdown_time.setShowTime(stringToDate(roomInfo.start_time));
                preview_countdown_time.onStart();
                isCounting = true;
            }
        } else if (roomInfo != null && roomInfo.status == 2) {//直播已结束
            // An ended room closes the picture-in-picture view when the SDK's lastActivity flag is
            // set. A non-empty record_id selects the replay state 5; otherwise state 4.
            if(VhSdk.getInstance().lastActivity){
                VhSdk.getInstance().closePIPView(this);
            }
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.record_id)) {//产生了回放
                showStatus(5);
            } else {
                showStatus(4);
            }

        }
        return false;
    }
    /**
     * 恢复channel_id*/
    private void fixChannelId() {
        if(!TextUtils.isEmpty(mOriginChannel)){
            roomInfo = inavGetRoomInfo.getRoom_info();
            roomInfo.setChannel_id(mOriginChannel);
            inavGetRoomInfo.setRoom_info(roomInfo);
        }
    }

    /**
     * Parses with the default locale and time zone. Any parse failure, including null input, falls
     * back to the current time instead of throwing.
     */
    public static Date stringToDate(String time) {
        Date result = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN3);
            result = sdf.parse(time);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Glide is paused for the app context, not just this page. The chat room is left only when
        // no picture-in-picture window exists, so a floating player keeps its room. The listener
        // is removed and the countdown stopped in either case.
        super.onDestroy();
        Glide.with(M.context).pauseRequests();
        if(!PictureInPictureConstance.havePicture){
            if(inavGetRoomInfo != null && inavGetRoomInfo.room_info != null){
                VssRoomManager.getInstance().leaveRoom(inavGetRoomInfo.room_info.channel_id,vssMessageListener);
            }else{
                VssRoomManager.getInstance().leaveRoom(null,vssMessageListener);
            }
        }
        VssRoomManager.getInstance().removeVssMessageListener(vssMessageListener);
        preview_countdown_time.onDestroy();
    }
    /**
     * Wrapped in ProxyVssMessageListener and attached only after a successful enterRoom. Message
     * types other than the three below are ignored, as are errors.
     */
    private IVssMessageListener vssMessageListener = new ProxyVssMessageListener(new IVssMessageListener() {
        @Override
        public void onMessage(MessageData msg){
            switch (msg.getType()) {
                case "record_default_set"://录制设置了生成回放
                    refreshPageData();
                    break;
                case "live_start"://开始直播
                    showStatus(3);
                    refreshPageData();
                    break;
                case "live_over"://直播结束
                    // An ended live shows state 4 at once; the refresh then moves to state 5 if a
                    // record_id is present. The floating player is closed and the countdown
                    // stopped.
                    showStatus(4);
                    refreshPageData();
                    VhSdk.getInstance().closePIPView(LivePreviewActivity.this);
                    if(preview_countdown_time!=null)preview_countdown_time.onDestroy();
                    break;
            }

        }

        @Override
        public void onError(int code, String msg) {

        }
    });

    /**
     * Re-fetches room info by the launch room_id and role_name, then redraws via refreshUI; errors
     * are only logged. The fetched info replaces the channel-swapped copy, so its channel id is
     * what the server returns until the next swap.
     */
    private void refreshPageData() {
        HashMap<String,String> param = new HashMap<>();
        param.put("room_id",bundle.getString("room_id")  );
        param.put("role_name",bundle.getString("role_name")  );
        CommonManagerNetWrapper.getRoomInfo(param, new CallBack<InavGetRoomInfo>() {
            @Override
            public void onSuccess (InavGetRoomInfo result){
                inavGetRoomInfo = result;
                refreshUI();
            }

            @Override
            public void onError ( int eventCode, String msg){
                VhLog.d(msg);
            }
        });
    }
}
