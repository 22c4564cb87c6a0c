/*
 * Drives plain playback of a recording, without chat or document views. The constructor registers
 * a room-message listener and reads the banned flag; initLive fetches the player from the view,
 * attaches MyPlayerListener and calls play(). The first play() only initializes the player; the
 * readiness event then starts playback and sets isInit, after which play() toggles by isPlaying
 * and player state. Room messages show ban toasts, update canSpeak and forward the live-start
 * notice. leaveRoom releases the player and leaves the RTC room.
 */
package com.pelvador.appui.watchplayback.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.appui.baselib.utils.UserUtils;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.module.rtc.VssRtcManager;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.vod.VHVodPlayer;

import org.json.JSONObject;

/**
 * Presenter for IWatchBackView only; unlike WatchBackGroupPresenter it takes no chat or document
 * view.
 */
public class WatchBackPresenter implements IWatchBackContract.IWatchBackPresenter {

    private IWatchBackContract.IWatchBackView watchBackView;

    private Context context;
    private ResponseRoomInfo roomInfo;

    /**
     * Supplied by the view in initLive; play() dereferences it, so initLive must run first.
     */
    private VHVodPlayer mPlayer;
    /**
     * isInit is set only by the readiness event and cleared by any error; isPlaying is true only
     * after START.
     */
    private boolean isInit = false, isPlaying = false;
    /**
     * Starts from the room's banned flag, becomes "1" after a ban message and "0" after an unban.
     */
    private String canSpeak = "0";
    private static final String TAG = "WatchBackGroupPresenter";


    public WatchBackPresenter(IWatchBackContract.IWatchBackView watchBackView,
                              ResponseRoomInfo roomInfo) {
        this.watchBackView = watchBackView;
        this.watchBackView.setPresenter(this);

        this.roomInfo = roomInfo;
        context = watchBackView.getContext();
        VssRoomManager.getInstance().setVssMessageListener(new ProxyVssMessageListener(new MyVssMessageListener()));
        canSpeak = roomInfo.getIs_banned();

    }
    
    @Override
    public void initLive() {
        mPlayer = watchBackView.getPlay();
        mPlayer.setListener(new MyPlayerListener());
        play();
    }


  @Override
    public void play() {
        // Before readiness this only prepares the player; playback begins in the -256 handler.
        if (!isInit) {
            mPlayer.init(roomInfo.getRecord_id(), roomInfo.getPaas_access_token());
        } else {
            if (isPlaying) {
                mPlayer.pause();
            } else {
                // An ended recording is rewound to 0; STOP, the paused state, resumes, and any
                // other state starts.
                if (mPlayer.getState() == Constants.State.END) {
                    mPlayer.seekto(0);
                } else if (mPlayer.getState() == Constants.State.STOP) {
                    mPlayer.resume();
                } else {
                    mPlayer.start();
                }
            }
        }
    }






    /**
     * Same mapping as the group presenter: button code 0 playing, 1 idle or paused, 2 ended;
     * BUFFER only shows progress and sends -1.
     */
    class MyPlayerListener implements VHPlayerListener {

        @Override
        public void onStateChanged(Constants.State state) {
            int playState = -1;
            switch (state) {
                case IDLE://已停止、调用停止接口后
                    isPlaying = false;
                    playState = 1;
                    break;
                case BUFFER:
                    watchBackView.showProgress();
                    break;
                case START://已开始、调用开始接口后
                    watchBackView.hideProgress();
                    isPlaying = true;
                    playState = 0;
                    break;
                case STOP://调用暂停接口后
                    isPlaying = false;
                    watchBackView.hideProgress();
                    playState = 1;
                    break;
                case END://播放结束、文件播放经播放结束后
                    isPlaying = false;
                    watchBackView.hideProgress();
                    playState = 2;
                    break;
            }

            watchBackView.setPlayBtn(isPlaying, playState);

        }

        @Override
        public void onEvent(int event, String msg) {
            switch (event) {

                // Only the readiness event is handled: it starts playback and marks the player
                // initialized, so play() switches to toggling.
                case -256://准备完成
                    mPlayer.start();
                    isInit = true;//init只是在准备阶段 所以这里获准备后播放
                    break;
            }

        }

        @Override
        public void onError(int errorCode, int innerError, String msg) {
            // Clearing isInit makes the next play() call init again; the button resets to paused
            // and progress is hidden.
            isInit = false;
            switch (errorCode) {
                case -2:
                    watchBackView.showToast("请先初始化");
                    break;
                case -1:
                    watchBackView.showToast("初始化失败");
                    break;
                default:
                    watchBackView.showToast(msg);
                    break;
            }
            isPlaying = false;

            watchBackView.setPlayBtn(false, 1);
            watchBackView.hideProgress();

        }
    }


    class MyVssMessageListener implements IVssMessageListener {
        @Override
        public void onMessage(MessageData msg) {
            // Messages with no type are dropped; only ban, unban and live-start types produce a
            // toast or view call.
            if (msg==null||TextUtils.isEmpty(msg.getType())){
                return;
            }
            switch (msg.getType()){
                case "forbidden_words":
                case "disable_all":
                    watchBackView.showToast("您已被禁言");
                    canSpeak="1";
                    break;
                case "permit_words":
                case "permit_all":
                    watchBackView.showToast("您已被取消禁言");
                    canSpeak="0";
                    break;
                case "live_start":
                    watchBackView.startLive();
                    break;
                case "Join":
                    JSONObject joinObject= (JSONObject) msg.getT();
                    VssMessageChatData join=new VssMessageChatData();
                    join.event = "online";
                    join.setTime(joinObject.optString("time"));
                    join.setNickname(joinObject.optString("name"));
                    join.setUserId(joinObject.optString("id"));
                    join.setText_content(UserUtils.getNickname(joinObject.optString("name"))+"上线了");
                    break;
                case "Leave":
                    JSONObject leaveObject= (JSONObject) msg.getT();
                    VssMessageChatData leave=new VssMessageChatData();
                    leave.event = "online";
                    leave.setTime(leaveObject.optString("time"));
                    leave.setNickname(leaveObject.optString("name"));
                    leave.setUserId(leaveObject.optString("id"));
                    leave.setText_content(UserUtils.getNickname(leaveObject.optString("name"))+"下线了");
                    break;
                case "text":
                case "image":
                    break;
                case "service_custom":
                    break;
            }
        }

        @Override
        public void onError(int code, String msg) {
            Log.e(TAG, msg);
        }
    }



    @Override
    public void leaveRoom() {
        // The player may be null if initLive never ran; the RTC room is left in either case.
        if (mPlayer != null) {
            mPlayer.release();
        }
        VssRtcManager.leaveRoom(false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {
    }
}
