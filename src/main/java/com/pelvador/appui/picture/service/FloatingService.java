/*
 * Runs a foreground service that plays a live stream in a small, draggable overlay window above
 * other apps, and turns a tap on that window into a return to the full watch screen. onCreate
 * builds the overlay, the player and a 500 ms polling timer that hides the window and pauses
 * playback whenever the app process is not in the foreground. onStartCommand starts or resumes
 * playback and wires the close, switch and drag handlers through showFloating. The window reaches
 * the rest of the app through a room message listener, the picture-in-picture listener singleton
 * and shared state in PictureInPictureConstance. Exits call stopSelf, and onDestroy then releases
 * the player, stops the timer, removes the window and unregisters the room listener.
 */
package com.pelvador.appui.picture.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.CloudBasePresent;
import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.bean.UserInfo;
import com.pelvador.appui.baselib.net.CloudApiFactory;
import com.pelvador.appui.baselib.net.CloudHttpManager;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPictureListener;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.watchlive.WatchVerticalLiveManager;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.LogUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.main.network.MainListWrapper;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatingService extends Service {
    private boolean isTryWatch;//是否是试看
    private int vodTryWatchTime;//点播试看时长
    private long tryTime;//试看的时长
    private CountDownTimer tryWatchTimer;
    /**
     * Read only by initParams, which runs once in onCreate, so changing this after the window is
     * added does not resize it; 2 gives a portrait 153x272 dp window and any other value gives
     * 272x153 dp.
     */
    private int displayStyle = 2;//1为横屏 2为竖屏

    private VHVideoPlayerView mVideoPlayer;
    /**
     * Drives mVideoPlayer and is set to null in onDestroy, so the timer and start-command checks
     * skip it after release.
     */
    private VHLivePlayer mPlayer;
    private String roomId;
    private String paas_access_token;
    private WindowManager windowManager;
    private View view;
    private FrameLayout viewParent;
    private ImageView close, pip_check;
    /**
     * The same object that was passed to addView; the drag handler changes its x and y in place
     * and hands it back to updateViewLayout.
     */
    private WindowManager.LayoutParams params;
    private boolean isClose = false;

    private VHLivePlayer player;
    private VHVideoPlayerView liveView;
    private ImageView progressBar;
    private TextView try_watch_end_title;
    private int startType = 0;//0为非试看  1为试看结束

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground needs a notification, so one is built with an empty title and text.
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("")
                .setContentText("");
        // From Android 8.0 a notification must name a channel, so the channel is created and
        // attached before build.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String notificationId = "TgStartServiceId";
            String notificationName = "TgStartServiceName";
            NotificationChannel channel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder.setChannelId(notificationId);
        }
        Notification notification = builder.build();
        // Running as a foreground service keeps the overlay and player alive while the app's own
        // screens are in the background.
        startForeground(1, notification);
        // Marks that a floating window exists; only the close button sets it back to false.
        PictureInPictureConstance.havePicture = true;
        // Registered so a kick_out or live_over message closes the window; onDestroy removes the
        // same listener.
        VssRoomManager.getInstance().setVssMessageListener(vssMessageListener);
        Application im = M.context;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        view = LayoutInflater.from(this).inflate(R.layout.floating_view, null);
        params = initParams();
        Log.d("=====test_1", "floating_addView: ");
        // addView can fail, for example without overlay permission; the error is only shown as a
        // toast and setup goes on with the inflated but unattached view.
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            VHToast.showShortToast("fs/oncreate" + e);
        }

        viewParent = view.findViewById(R.id.floating_video_view);
        close = view.findViewById(R.id.pip_close);
        pip_check = view.findViewById(R.id.pip_check);
        mVideoPlayer = new VHVideoPlayerView(this);
        mVideoPlayer.setWaterMark(null);// 禁止水印
        mVideoPlayer.setDrawMode(1);//1为填满全屏 2填满屏幕上下 3填充满屏幕左右
        mPlayer = new VHLivePlayer.Builder().videoPlayer(mVideoPlayer).listener(new MyPlayListener()).build();
        // A View can have only one parent and addView throws otherwise, so the player view is
        // detached from any earlier parent first.
        if (mVideoPlayer.getParent() != null && mVideoPlayer != null) {
            ((ViewGroup) mVideoPlayer.getParent()).removeView(mVideoPlayer);
            LogUtils.e("fs/removeView");
        }
        // -1 is MATCH_PARENT for both width and height, so the video fills the container.
        viewParent.addView(mVideoPlayer, -1, -1);
        // Clicks reach this listener only through performClick in the touch handler. The server is
        // asked with type 1; a response such as {"data":1} re-enters the room, tells listeners
        // with false and stops the service, while {"data":0,"msg":"..."} only shows msg as a
        // toast.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("room_id", roomId + "");
                params.put("type", 1 + "");
                CommonManagerNetWrapper.joinRoomStarrt(params, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optInt gives 0 when "data" is missing or not a number, so such a
                                // response takes the toast branch.
                                int data = jsonObject.optInt("data");
                                String msg = jsonObject.optString("msg");
                                if (data == 1) {
                                    FloatingService.this.FsEnterRoom();
                                    IPictureInPictureListener.getInstance().sendMessageToOut(false);
                                    isClose = true;
                                    FloatingService.this.stopSelf();
                                } else {
                                    Toast.makeText(FloatingService.this, msg + "", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A failed request is ignored and the window stays open.
                    @Override
                    public void onError(int eventCode, String msg) {
                    }
                });
            }
        });
        // 每 500ms 检查应用是否在后台，在后台时隐藏小窗并暂停播放
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 500) {
            // With a duration of Long.MAX_VALUE onFinish is practically never reached, so ticks go
            // on every 500 ms until onDestroy cancels the timer.
            @Override
            public void onTick(long l) {
                if (isBackground(M.context)) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        // The bg cover is shown while hidden, so on return it hides the stale
                        // frame until the player reports START and the delayed runnable hides it
                        // again.
                        view.findViewById(R.id.bg).setVisibility(View.VISIBLE);
                    }
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                } else {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // A paused player is resumed; a player that cannot resume and is not playing
                    // gets a fresh start with the shared room id and token, and since each tick
                    // checks again, start may be called again on the next tick.
                    if (mPlayer != null && mPlayer.resumeAble()) {
                        if (!mPlayer.isPlaying()) {
                            mPlayer.resume();
                        }
                    } else if (mPlayer != null && !mPlayer.isPlaying()) {
                        mPlayer.start(PictureInPictureConstance.PIP_ROOM_ID, PictureInPictureConstance.PIP_ACCESS_TOKEN);
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent no extras can be read, so the base class result is returned without
        // starting playback or showing the window.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            roomId = intent.getStringExtra("roomId");
            // Playback uses PIP_ROOM_ID and PIP_ACCESS_TOKEN from shared state; the roomId extra
            // is used only in the join-room requests.
            if (mPlayer != null && mPlayer.resumeAble()) {
                mPlayer.resume();
            } else if (mPlayer != null) {
                mPlayer.start(PictureInPictureConstance.PIP_ROOM_ID, PictureInPictureConstance.PIP_ACCESS_TOKEN);
            }
            // true announces that the window is showing; the paths that leave it for the room send
            // false.
            IPictureInPictureListener.getInstance().sendMessageToOut(true);
            showFloating();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        // Pausing before release stops output first; nulling the field makes later checks on
        // mPlayer skip it.
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.release();
            mPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Removal is guarded because the view may never have been added if addView failed in
        // onCreate; any error is only logged.
        try {
            if (windowManager != null && view != null) {
                windowManager.removeView(view);
            }
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }
        VssRoomManager.getInstance().removeVssMessageListener(vssMessageListener);
        super.onDestroy();
    }

    /**
     * Sizes are given in dp and converted to pixels so the window keeps its physical size across
     * screen densities.
     */
    public WindowManager.LayoutParams initParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (displayStyle == 1) {
            layoutParams.width = DensityUtils.dpToPxInt(272);
            layoutParams.height = DensityUtils.dpToPxInt(153);
        } else {
            layoutParams.width = DensityUtils.dpToPxInt(153);
            layoutParams.height = DensityUtils.dpToPxInt(272);
        }
        // With RIGHT|BOTTOM gravity x and y are distances from the right and bottom edges, so the
        // window starts 20 dp in from the bottom-right corner.
        layoutParams.x = DensityUtils.dpToPxInt(20);
        layoutParams.y = DensityUtils.dpToPxInt(20);
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable keeps keys and the keyboard with the app below; not touch modal lets
        // touches outside the small window reach other windows; it may also show over the lock
        // screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // A translucent-capable pixel format lets the window blend with what lies beneath it.
        layoutParams.format = PixelFormat.TRANSPARENT;

        return layoutParams;
    }

    private void showFloating() {

        // true means another room is being opened, so this window stops itself.
        IPictureInPictureListener.getInstance().registListenerToNewRoom(msg -> {
            if (msg) {
                isClose = true;
                FloatingService.this.stopSelf();
            }
        });
        // 页面回到前台（false）时关闭小窗
        IPictureInPictureListener.getInstance().registListenerToOut(liveover -> {
            if (!liveover) {
                FloatingService.this.stopSelf();
            }
        });
        // Opaque black shows behind the video area until frames arrive.
        view.setBackgroundColor(Color.parseColor("#ff000000"));
        view.setOnTouchListener(new View.OnTouchListener() {
            // Drag state lives in the listener: startX and startY follow the last event, while
            // downX and downY keep the press point for the tap test.
            private long startTime = 0;

            private int startX;
            private int startY;
            private int downX;
            private int downY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the window itself moves, so
                        // coordinates relative to the view would shift during a drag.
                        startX = (int) motionEvent.getRawX();
                        startY = (int) motionEvent.getRawY();
                        downX = startX;
                        downY = startY;
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int newX = (int) motionEvent.getRawX();
                        int newY = (int) motionEvent.getRawY();
                        // Example: moving the finger 30 px to the right gives offsetX 30 and
                        // lowers params.x by 30, so the window sits 30 px closer to the right edge
                        // and follows the finger.
                        int offsetX = newX - startX;
                        int offsetY = newY - startY;
                        // 窗口以右下角为原点，偏移方向相反
                        params.x -= offsetX;
                        params.y -= offsetY;
                        windowManager.updateViewLayout(view, params);
                        // Resetting the start point makes each move apply only the change since
                        // the previous event, not the total since the press.
                        startX = newX;
                        startY = newY;
                        break;
                    case MotionEvent.ACTION_UP:
                        long endtime = System.currentTimeMillis() - startTime;

                        // A tap counts as a click only if it lasts under 300 ms and ends within 10
                        // px on both axes of where the pointer went down. Because this
                        // listener consumes every event, performClick is the only way the window's
                        // click listener runs.
                        if (endtime < 300 && Math.abs(motionEvent.getRawX() - downX) < 10.0f && Math.abs(motionEvent.getRawY() - downY) < 10.0f) {
                            view.performClick();
                        }
                        break;

                }
                // Returning true on ACTION_DOWN is what makes the following MOVE and UP events
                // come to this listener.
                return true;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window leaves the room itself only when no watch activity is held in shared
                // state; it uses the channel id from cached room info when present, otherwise
                // null.
                if (PictureInPictureConstance.activity == null) {
                    if (PictureInPictureConstance.INAVGETROOMINFO != null && PictureInPictureConstance.INAVGETROOMINFO.room_info != null) {
                        VssRoomManager.getInstance().leaveRoom(PictureInPictureConstance.INAVGETROOMINFO.room_info.channel_id, vssMessageListener);
                    } else {
                        VssRoomManager.getInstance().leaveRoom(null, vssMessageListener);
                    }
                }
                // stopSelf only requests the stop, so the rest of this handler still runs before
                // onDestroy.
                PictureInPictureConstance.havePicture = false;
                isClose = false;
                FloatingService.this.stopSelf();
                IPictureInPictureListener.getInstance().sendCloseMessage();
                // The same type 1 request as a window tap, but here the result is only logged and
                // does not reopen the room.
                HashMap<String, String> params = new HashMap<>();
                params.put("room_id", roomId + "");
                params.put("type", 1 + "");
                CommonManagerNetWrapper.joinRoomStarrt(params, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        VhLog.d(result);
                    }

                    @Override
                    public void onError(int eventCode, String msg) {
                        VhLog.d(msg);
                    }
                });
            }
        });
        // Unlike a tap on the window, this switch makes no server check and does not re-enter the
        // room; it only stops the service and sends false to listeners.
        pip_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = true;
                FloatingService.this.stopSelf();
                IPictureInPictureListener.getInstance().sendMessageToOut(false);
            }
        });
    }

    /**
     * The proxy wraps the inner listener; this one instance is registered in onCreate, passed to
     * leaveRoom and removed in onDestroy.
     */
    private IVssMessageListener vssMessageListener = new ProxyVssMessageListener(new IVssMessageListener() {
        @Override
        public void onMessage(MessageData msg) {
            // Only kick_out and live_over close the window; all other message types are ignored.
            switch (msg.getType()) {
                case "kick_out"://本人被踢出房间
                case "live_over"://直播已结束
                    isClose = true;
                    FloatingService.this.stopSelf();
                    break;
            }
        }

        @Override
        public void onError(int code, String msg) {
            Log.d("======zhx", "onError: " + msg);
        }
    });

    /**
     * 重新进入房间
     */
    private void FsEnterRoom() {
        // When the SDK has a host callback, a user with a non-empty loginId logs in as type 2 with
        // that id and phone, and a missing user or empty loginId logs in as type 3 with the device
        // UUID and an empty phone; with no callback, enterRoom uses the stored password and role.
        if (VhSdk.getInstance().pelvadorCallback != null) {
            UserInfo userInfo = VhSdk.getInstance().pelvadorCallback.getUserInfo();
            if (userInfo != null) {
                VhLog.d(userInfo.toString());
            }
            if (userInfo == null || TextUtils.isEmpty(userInfo.loginId)) {
                HashMap<String, String> param = new HashMap<>();
                param.put("il_id", PictureInPictureConstance.PIP_ROOM_ID);
                param.put("phone", "");
                param.put("member_id", VhSdk.getUUID(M.context));
                param.put("type", "3");//1:真实，2：跳转取的第三方登录，3：跳转取的第三方未登录
                loginEnterRoom(param);
            } else {
                // Stores the id and phone on the SDK before the visitor login request.
                VhSdk.getInstance().setUserInfo(userInfo.loginId, userInfo.phone);
                HashMap<String, String> param = new HashMap<>();
                param.put("il_id", PictureInPictureConstance.PIP_ROOM_ID);
                param.put("phone", userInfo.phone);
                param.put("member_id", userInfo.loginId);
                param.put("type", "2");//1:真实，2：跳转取的第三方登录，3：跳转取的第三方未登录
                loginEnterRoom(param);
            }
        } else {
            FloatingService.this.enterRoom();
        }
    }


    /**
     * Runs two requests in order: the login reply's data supplies account_id, nick_name and token
     * for a new User passed to refreshUser, and only then is room info fetched with PIP_IL_ID and
     * role 2. Failure of either request is logged and shown as a long toast.
     */
    public void loginEnterRoom(HashMap<String, String> param) {

        MainListWrapper.visitorLogin(param, new CoreNetCallback<>(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    String nick_name = data.optString("nick_name");
                    String account_id = data.optString("account_id");
                    String token = data.optString("token");
                    User user = new User(account_id, nick_name, "", token);
                    UserManager.refreshUser(user);
                    HashMap<String, String> param = new HashMap<>();
                    param.put("il_id", PictureInPictureConstance.PIP_IL_ID);
                    param.put("role_name", "2");
                    MainListWrapper.getRoomInfo(param, new CoreNetCallback<InavGetRoomInfo>(new CallBack<InavGetRoomInfo>() {
                        @Override
                        public void onSuccess(InavGetRoomInfo inavGetRoomInfo) {
                            // Cached so a later close can leave the room with its channel id.
                            PictureInPictureConstance.INAVGETROOMINFO = inavGetRoomInfo;
                            // When the watch manager is not loaded, nothing opens and no message
                            // is shown.
                            if (WatchVerticalLiveManager.getInstance().isLoaded()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("extra", inavGetRoomInfo);
                                // Tells the watch screen it was opened from the floating window.
                                bundle.putBoolean("floatingClick", true);
                                WatchVerticalLiveManager.getInstance().startWatchLiveActivity(M.context, bundle);
                            }
                        }

                        @Override
                        public void onError(int eventCode, String msg) {
                            VhLog.d(msg);
                            VHToast.showLongToast(M.context, msg);
                        }
                    }, InavGetRoomInfo.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
                VHToast.showLongToast(M.context, msg);
            }
        }));
    }


    /**
     * Builds the request from the default parameters plus il_id, password and role_name from
     * shared state; handleResult unwraps the response and applySchedulers sets the threads. On
     * success it opens the watch screen like loginEnterRoom does, but does not cache the room
     * info.
     */
    public void enterRoom() {
        HashMap<String, String> param = CloudBasePresent.getDefaultParam();
        param.put("il_id", PictureInPictureConstance.PIP_IL_ID);
        param.put("password", PictureInPictureConstance.PASSWORD);
        param.put("role_name", PictureInPictureConstance.ROLE_NAME);

        CloudApiFactory.getApiSingleton().getRoomInfo(CloudHttpManager.getRequestBody(param)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<InavGetRoomInfo>() {
                    @Override
                    public void accept(InavGetRoomInfo inavGetRoomInfo) throws Exception {
                        if (WatchVerticalLiveManager.getInstance().isLoaded()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra", inavGetRoomInfo);
                            bundle.putBoolean("floatingClick", true);
                            WatchVerticalLiveManager.getInstance().startWatchLiveActivity(M.context, bundle);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VhLog.d(throwable.getMessage());
                        // String.valueOf turns a null message into the text "null" instead of
                        // failing.
                        VHToast.showLongToast(M.context, String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * Only the process whose name equals the package name is checked, so other processes of the
     * app do not count; if it is not found the result is false and the app is treated as in the
     * foreground.
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND, such as a visible or
                // foreground-service level, counts as background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Created when the service is constructed, so delayed runnables run on that thread's looper
     * and can touch the views.
     */
    private Handler handler = new Handler();
    private CountDownTimer countDownTimer;

    private class MyPlayListener implements VHPlayerListener {

        @Override         // 播放状态
        public void onStateChanged(Constants.State state) {
            LogUtils.e(String.format("state %s", state.name()));
            switch (state) {
                case START:
                    // Clearing pending messages first leaves only one delayed hide when START is
                    // reported more than once.
                    handler.removeCallbacksAndMessages(null);
                    // Hides the bg cover 800 ms after playback starts, giving the first frames
                    // time to render.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.findViewById(R.id.bg).setVisibility(View.GONE);
                            }
                        }
                    }, 800);
                    break;
            }
        }

        @Override         // 直播视频宽高变化
        public void onEvent(int event, String msg) {
            switch (event) {
                case -265://视频尺寸更新。视频分辨率首次加载或发生变化后发送此事件
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (mPlayer != null) {
                            // Example: {"width":1280,"height":720} has height below width and
                            // selects mode 1; {"width":720,"height":1280}, or any square size,
                            // selects mode 2.
                            int height = (int) jsonObject.opt("height");
                            int width = (int) jsonObject.opt("width");
                            if (height >= width) {
                                mPlayer.setDrawMode(2);//填满屏幕上下
                            } else {
                                mPlayer.setDrawMode(1);//填满全屏
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override         // 播放差错提示
        public void onError(int errorCode, int innerCode, String msg) {
            // Only errorCode -1 is logged; other codes pass silently, and the polling timer may
            // call start again while the player is not playing.
            switch (errorCode) {
                case -1:
                    Log.e("pelvador_sdk", "ERROR_CONNECT  " + msg);
            }
        }
    }
}
