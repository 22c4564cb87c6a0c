/*
 * Shows a recorded video in a small draggable window drawn over other apps, running as a
 * foreground service so playback can continue outside its screen. onCreate adds the overlay,
 * builds the player and calls play(), which only starts initialization; playback begins once the
 * player reports its ready event, at which point any position passed to onStartCommand is applied.
 * A half-second timer hides and pauses the window whenever the app's process is not in the
 * foreground and brings it back otherwise. Tapping the window reopens the room at the current
 * position and stops the service, while kick-out, live-over, video end, the close button and
 * listener callbacks also stop it; onDestroy undoes everything onCreate set up.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.CloudBasePresent;
import com.pelvador.appui.baselib.net.CloudApiFactory;
import com.pelvador.appui.baselib.net.CloudHttpManager;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPictureListener;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.watchlive.WatchVerticalLiveManager;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vod.VHVodPlayer;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Floating playback service; state is shared between the lifecycle methods, the player listener
 * and the touch handlers, all of which end the service with stopSelf().
 */
public class VodFloatingService extends Service {
    private WindowManager.LayoutParams params;
    private View vieww;
    private ConstraintLayout.LayoutParams playerViewLayoutParams;
    private VHVodPlayer mPlayer;
    private VodPlayerView floating_video_view;
    private View close;
    private CountDownTimer countDownTimer;
    /**
     * Position from the starting intent; applied immediately if the player is already initialized,
     * otherwise when the ready event arrives.
     */
    private long seekPostion = 0;
    /**
     * True only after the player's ready event; onError clears it so the next play() runs init
     * again.
     */
    private boolean isInit;
    private WindowManager windowManager;
    /**
     * Mirrors the player state reported to MyPlayer and decides whether play() pauses or starts.
     */
    private boolean isPlaying = false;
    /**
     * Selects the window shape in initParams: 1 gives a landscape window, any other value a
     * portrait one.
     */
    private int displayStyle = 2;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("")
                .setContentText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "TgStartServiceId";
            String NOTIFICATION_CHANNEL_NAME = "TgStartServiceName";

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        Notification notification = builder.build();
        // Must run soon after the service starts in the foreground; the notification is only a
        // placeholder with empty text.
        startForeground(1, notification);
        // 本服务是否运行
        PictureInPictureConstance.havePicture = true;
        // Paired with removeVssMessageListener in onDestroy so room messages stop reaching a
        // destroyed service.
        VssRoomManager.getInstance().setVssMessageListener(vssMessageListener);
        Application context = M.context;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        vieww = LayoutInflater.from(this).inflate(R.layout.vod_floating_view, null);
        close = vieww.findViewById(R.id.pip_close);
        floating_video_view = vieww.findViewById(R.id.floating_video_view);
        params = initParams();
        Log.d("=====test_1", "floating_addView: ");
        try {
            // If the overlay cannot be added, the service toasts the error and stops before the
            // player is created.
            windowManager.addView(vieww, params);
        } catch (Exception e) {
            VHToast.showShortToast("fs/oncreate" + e);
            if (mPlayer != null) {
                mPlayer.pause();
            }
            stopSelf();
            return;
        }
        // Copies the video view's current constraint parameters taken from the inflated layout.
        playerViewLayoutParams = new ConstraintLayout.LayoutParams(
                (ConstraintLayout.LayoutParams) floating_video_view.getLayoutParams());
        mPlayer = new VHVodPlayer(this);
        // Start in mode 1; the size-change event later switches between modes 1 and 2 by aspect
        // ratio.
        mPlayer.setDrawMode(1);
        mPlayer.setDisplay(floating_video_view);
        mPlayer.setListener(new MyPlayer());

        //开始播放
        play();
        // Effectively endless timer that polls foreground state every 500 ms until onDestroy
        // cancels it.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 500) {
            @Override
            public void onTick(long l) {
                if (isBackground(M.context)) {
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                    if (vieww != null) {
                        vieww.setVisibility(View.GONE);
                    }
                } else {
                    if (vieww != null) {
                        vieww.setVisibility(View.VISIBLE);
                    }
                    // Only resume when not already playing, so each tick in the foreground does
                    // not restart playback.
                    if (mPlayer != null && !mPlayer.isPlaying()) {
                        mPlayer.resume();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }


    /**
     * Finds this app's own process in the running list and reports background for any importance
     * other than foreground; if the process is not listed it returns false.
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                /*
                    BACKGROUND=400 EMPTY=500 FOREGROUND=100
                    GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                 */
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName() + "pelvador", "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName() + "pelvador", "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing without room info; the first call only initializes with the record id and
     * token, and later calls toggle: pause when playing, otherwise rewind and start after END,
     * resume after STOP, or plain start.
     */
    public void play() {
        if (PictureInPictureConstance.ROOMINFO == null) {
            return;
        }
        //未初始化时先初始化
        if (!isInit) {
            mPlayer.init(PictureInPictureConstance.ROOMINFO.getRecord_id(),
                    PictureInPictureConstance.ROOMINFO.getPaas_access_token());
        } else {
            if (isPlaying) {
                mPlayer.pause();
            } else {
                if (mPlayer.getState() == Constants.State.END) {
                    mPlayer.seekto(0);
                    mPlayer.start();
                } else if (mPlayer.getState() == Constants.State.STOP) {
                    mPlayer.resume();
                } else {
                    mPlayer.start();
                }
            }
        }
    }

    /**
     * Translates player callbacks into the isPlaying and isInit flags and handles ready and
     * size-change events.
     */
    class MyPlayer implements VHPlayerListener {

        @Override
        public void onStateChanged(Constants.State state) {
            int playState = -1;
            switch (state) {
                case START:
                    isPlaying = true;
                    playState = 0;
                    break;
                case END:
                    isPlaying = false;
                    playState = 2;
                    //播放结束0.5s后停止
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf();
                        }
                    }, 500);
                    break;
                case STOP:
                    isPlaying = false;
                    playState = 1;
                    break;
                case IDLE:
                    isPlaying = false;
                    playState = 1;
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onError(int errorType, int errorCode, String message) {
            // Clearing isInit makes the next play() call init again instead of start or resume.
            isInit = false;
            switch (errorType) {
                case -2:
                    VhLog.d("请先初始化");
                    break;
                case -1:
                    VhLog.d("初始化失败");
                    break;
                default:
                    VhLog.d(message);
                    break;
            }
            isPlaying = false;
        }

        @Override
        public void onEvent(int what, String message) {
            switch (what) {
                // Ready event after init: start playback, seek only for a positive stored position
                // so a zero position plays from the start, then mark initialized.
                case -256:
                    mPlayer.start();
                    if (seekPostion > 0) {
                        mPlayer.seekto(seekPostion);
                    }
                    isInit = true;
                    break;
                case -265:
                    //宽高改变
                    try {
                        JSONObject js = new JSONObject(message);
                        if (mPlayer != null) {
                            // Compares the reported video size: for example 720 wide by 1280 high
                            // gives height >= width and mode 2, while 1280 by 720 gives mode 1.
                            int height = (Integer) js.opt("height");
                            int width = (Integer) js.opt("width");
                            if (height >= width) {
                                mPlayer.setDrawMode(2);
                            } else {
                                mPlayer.setDrawMode(1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:

                    break;
            }
        }
    }

    /**
     * With displayStyle 2 the window is 153 by 272 dp, with 1 it is 272 by 153 dp; both sit 20 dp
     * from the bottom-right corner.
     */
    public WindowManager.LayoutParams initParams() {
        //新建一个WindowManager.LayoutParams 用来设置小窗口的属性
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        //小窗口宽高
        if (displayStyle == 1) {
            layoutParams.width = DensityUtils.dpToPxInt(272);
            layoutParams.height = DensityUtils.dpToPxInt(153);
        } else {
            layoutParams.width = DensityUtils.dpToPxInt(153);
            layoutParams.height = DensityUtils.dpToPxInt(272);
        }
        layoutParams.x = DensityUtils.dpToPxInt(20);
        layoutParams.y = DensityUtils.dpToPxInt(20);
        // Android O and later require the application overlay type for windows over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable and not touch modal, so keys go elsewhere and touches outside the window
        // reach the apps behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Because of bottom-right gravity, x and y count inward from the right and bottom edges,
        // which the drag code relies on.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.format = PixelFormat.TRANSPARENT;

        return layoutParams;
    }

    /**
     * 系统消息监听
     */
    private IVssMessageListener vssMessageListener = new ProxyVssMessageListener(new IVssMessageListener() {
        @Override
        public void onMessage(MessageData msg) {
            switch (msg.getType()) {
                // Falls through on purpose so being kicked out and the live ending both stop the
                // service.
                case "kick_out":
                    //被踢出房间
                case "live_over":
                    //直播结束
                    stopSelf();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int code, String msg) {
            Log.d("======zhx", "onError: " + msg);
        }
    });


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, skips the seek and listener setup.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Stored even before initialization so the ready event can seek to it later.
        seekPostion = intent.getLongExtra("seekPostion", 0);
        if (mPlayer != null && isInit) {
            mPlayer.seekto(seekPostion);
        }
        // Tells outside listeners the floating window is now showing.
        IPictureInPictureListener.getInstance().sendMessageToOut(true);
        showFloating();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Registers the stop listeners and sets up click, drag and close handling on the overlay; it
     * runs on each start command, registering the listeners again.
     */
    private void showFloating() {
        // 从新进入房间,关闭此页
        IPictureInPictureListener.getInstance().registListenerToNewRoom(new IPictureInPictureListener.EnterNewRoomSendMesssageToPip() {
            @Override
            public void sendMessage(boolean _sendMessage) {
                if (_sendMessage) {
                    stopSelf();
                }
            }
        });
        // 页面回到前台（false）时关闭小窗
        IPictureInPictureListener.getInstance().registListenerToOut(liveover -> {
            if (!liveover) {
                stopSelf();
            }
        });
        // Tapping the window hands the current playback position to FsEnterRoom, tells listeners
        // the window is closing, then stops the service.
        vieww.setOnClickListener((v) -> {
            long position = mPlayer.getPosition();
            FsEnterRoom(position);
            IPictureInPictureListener.getInstance().sendMessageToOut(false);
            stopSelf();
        });
        vieww.setBackgroundColor(Color.BLACK);
        // The touch listener consumes every event, so the click listener above only fires through
        // performClick on a short tap.
        vieww.setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;
            int downX;
            int downY;
            //判断是否为滑动事件
            long startTime = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startX = (int) motionEvent.getRawX();
                        startY = (int) motionEvent.getRawY();
                        downX = startX;
                        downY = startY;
                        startTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        int moveX = (int) motionEvent.getRawX();
                        int moveY = (int) motionEvent.getRawY();
                        int changeX = moveX - startX;
                        int changeY = moveY - startY;
                        //窗口靠右下对齐，所以偏移方向相反
                        params.x -= changeX;
                        params.y -= changeY;
                        windowManager.updateViewLayout(view, params);
                        //更新为当前触摸位置初始值
                        startX = moveX;
                        startY = moveY;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        //按下300毫秒以内且移动很小则当作点击事件处理，过滤部分滑动
                        if (System.currentTimeMillis()-startTime<300){
                            if (Math.abs(motionEvent.getRawX()-downX)<10 && Math.abs(motionEvent.getRawY()-downY)<10){
                                view.performClick();
                            }
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Stopping and then notifying listeners with false, the same signal as leaving by tapping
        // the window.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
                IPictureInPictureListener.getInstance().sendMessageToOut(false);
            }
        });
    }

    /**
     * Requests room info with the picture-in-picture room id, password and role, then opens the
     * live screen with that info and the playback position, but only when WatchVerticalLiveManager
     * reports it is loaded; failures are logged and toasted.
     */
    private void FsEnterRoom(long position) {
        HashMap<String, String> defaultParam = CloudBasePresent.getDefaultParam();
        defaultParam.put("il_id", PictureInPictureConstance.PIP_IL_ID);
        defaultParam.put("password", PictureInPictureConstance.PASSWORD);
        defaultParam.put("role_name", PictureInPictureConstance.ROLE_NAME);
        CloudApiFactory.getApiSingleton().getRoomInfo(CloudHttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<InavGetRoomInfo>() {
                    @Override
                    public void accept(InavGetRoomInfo inavGetRoomInfo) throws Exception {
                        //带上房间信息和播放位置进入直播间
                        if (WatchVerticalLiveManager.getInstance().isLoaded()) {
                            Bundle outBundle = new Bundle();
                            outBundle.putSerializable("extra", inavGetRoomInfo);
                            outBundle.putLong("position", position);
                            WatchVerticalLiveManager.getInstance()
                                    .startWatchLiveActivity(M.context, outBundle);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VhLog.d(throwable.getMessage());
                        VHToast.showLongToast(M.context, String.valueOf(throwable.getMessage()));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the polling timer first so it does not pause, resume or show the window while
        // teardown runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        // Removal can throw when addView failed in onCreate, so the error is only logged.
        try {
            if (windowManager != null && vieww != null) {
                windowManager.removeView(vieww);
            }
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }
        VssRoomManager.getInstance().removeVssMessageListener(vssMessageListener);
        // Cleared last so the flag set in onCreate reads false once the window and player are
        // gone.
        PictureInPictureConstance.havePicture = false;
    }
}
