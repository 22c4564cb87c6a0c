/*
 * Drives playback of a recording with optional chat and a synchronized document layer. The
 * constructor registers a room-message listener and sets the chat input from the banned flag. If a
 * document view exists, it also joins a VHOPS document session for the record. initLive takes the
 * player from the view and calls play(), whose first call only initializes the player; playback
 * starts when the player reports readiness, which sets isInit. The player listener keeps isPlaying
 * in step with player states, and play() uses both flags to choose between pause, restart from
 * zero, resume and start.
 */
package com.pelvador.appui.watchplayback.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.broadcast.IChatContract;
import com.pelvador.appui.baselib.service.document.IDocumentContract;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.module.rtc.VssRtcManager;
import com.pelvador.ops.VHOPS;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.vod.VHVodPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as presenter for up to three views; the constructor registers it with each view
 * it receives.
 */
public class WatchBackGroupPresenter implements IWatchBackGroupContract.IWatchBackPresenter, IChatContract.IChatPresenter, IDocumentContract.IDocumentPresent {

    private IWatchBackGroupContract.IWatchBackView watchBackView;
    private IDocumentContract.IDocumentView documentView;
    private IChatContract.IChatView chatView;

    private Context context;
    private ResponseRoomInfo roomInfo;

    /**
     * Null until initLive runs; play, onResume and onStop dereference it, so initLive must come
     * first.
     */
    private VHVodPlayer mPlayer;
    /**
     * isInit turns true only on the readiness event and false on any player error, so the next
     * play() re-initializes; isPlaying is true only after START.
     */
    private boolean isInit = false, isPlaying = false;
    /**
     * Stays null without a document view or when the VHOPS constructor throws; every use is
     * null-guarded.
     */
    private VHOPS mDocument;
    /**
     * "1" means banned from chat, anything else allowed; seeded from room info and flipped by ban
     * and unban messages.
     */
    private String canSpeak = "0";
    private static final String TAG = "WatchBackGroupPresenter";


    public WatchBackGroupPresenter(IWatchBackGroupContract.IWatchBackView watchBackView,
                                   IChatContract.IChatView chatView,
                                   IDocumentContract.IDocumentView documentView,
                                   ResponseRoomInfo roomInfo) {
        this.watchBackView = watchBackView;
        this.documentView = documentView;
        this.watchBackView.setPresenter(this);

        this.roomInfo = roomInfo;
        context = watchBackView.getContext();
        // Registered before chatView is assigned; MyRoomListener null-checks chatView, so an early
        // ban message only skips the chat-status update.
        VssRoomManager.getInstance().setVssMessageListener(new ProxyVssMessageListener(new MyRoomListener()));
        canSpeak = roomInfo.getIs_banned();
        this.chatView = chatView;
        // With no chat view the chat area is hidden; otherwise the input is disabled with the
        // banned hint when canSpeak is "1" and enabled with the normal prompt.
        if (this.chatView == null){
            this.watchBackView.showChat(View.GONE);
        }else{
            this.chatView.setPresenter(this);
            this.watchBackView.showChat(View.VISIBLE);
            if (canSpeak.equals("1")) {
                this.chatView.upDateStatus(false, context.getString(R.string.disable_chat));
            } else
                this.chatView.upDateStatus(true, context.getString(R.string.input_content_to_send));
        }

        // Exceptions from creating or joining the document session are logged and swallowed, so
        // construction still completes and playback is unaffected.
        try {
            if (documentView != null) {
                this.documentView.setPresenter(this);
                mDocument = new VHOPS(context, roomInfo.getRecord_id(), null);
                mDocument.setListener(opsCallback);
                mDocument.join();
            }
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }

    }

    @Override
    public void initLive() {
        // The listener must be attached before play() so the readiness event that starts playback
        // is caught.
        mPlayer = watchBackView.getPlay();
        mPlayer.setListener(new MyPlayer());
        play();
    }


    @Override
    public void play() {
        // Before readiness play() only prepares the player; afterwards it toggles, pausing when
        // playing and otherwise choosing a resume path by player state.
        if (!isInit) {
            mPlayer.init(roomInfo.getRecord_id(), roomInfo.getPaas_access_token());
        } else {
            if (isPlaying) {
                mPlayer.pause();
            } else {
                // Player and document are both rewound to 0, so the document restarts with the
                // video.
                if (mPlayer.getState() == Constants.State.END) {
                    mPlayer.seekto(0); //如果重新开始了 就代表从零开始
                    if (mDocument != null)
                        mDocument.seekTo(0);
                    mPlayer.start();
                } else if (mPlayer.getState() == Constants.State.STOP) {
                    mPlayer.resume();
                } else {
                    mPlayer.start();
                }
            }
        }
    }

    private long delayTime = 0;

    /**
     * With no document session the value is only stored; the cast narrows it to int for VHOPS.
     */
    public void setDocDelayTime(long time) {
        delayTime = time;
        if (mDocument != null)
            mDocument.setDealTime((int) delayTime);
    }

    @Override
    public void setTime(long time) {
        // Forwards the player position to the document; a no-op without a document session.
        if (mDocument != null) {
            mDocument.setTime(time);
        }
    }

    @Override
    public void seekTo(long time) {
        if (mDocument != null) {
            mDocument.seekTo(time);
        }
    }

    /**
     * Maps player states to isPlaying and a button code for setPlayBtn: 0 playing, 1 idle or
     * paused, 2 ended. BUFFER only shows progress, leaving isPlaying unchanged and the code at -1.
     */
    class MyPlayer implements VHPlayerListener {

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

            // Runs for every state, so BUFFER also refreshes the button, with code -1.
            watchBackView.setPlayBtn(isPlaying, playState);

        }

        @Override
        public void onEvent(int event, String msg) {
            switch (event) {
                case -265://视频尺寸
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (mPlayer != null) {
                            int height = (int) jsonObject.opt("height");
                            int width = (int) jsonObject.opt("width");
                            // A portrait or square video, e.g. 720x1280 (height >= width), gets
                            // draw mode 2; landscape, e.g. 1280x720, gets mode 1.
                            if (height >= width)//全屏 横屏此属性无效 设置竖屏全屏 填充上下
                            {
                                mPlayer.setDrawMode(2);
                            } else {
                                mPlayer.setDrawMode(1);//横屏 填充满
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -261:
                    mPlayer.setDPI("same");
                    break;
                case -256://准备完成
                    // Cue points reach the document here, the first moment after init when the
                    // player is prepared, and before start.
                    if (mDocument != null)
                        mDocument.setCue_point(mPlayer.getCurePoint());
                    // isInit is set only here, so every play() before readiness calls init again.
                    mPlayer.start();
                    isInit = true;//init只是在准备阶段 所以这里获准备后播放
                    break;
            }

        }

        @Override
        public void onError(int errorCode, int innerError, String msg) {
            // Any error clears isInit so the next play() or onResume re-runs init; codes -2 and -1
            // get fixed toasts, others show the player's message.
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


    @Override
    public String getCanSpeak() {
        return canSpeak;
    }

    class MyRoomListener implements IVssMessageListener {
        @Override
        public void onMessage(MessageData msg) {
            // Messages without a type, and types not listed below, are ignored.
            if (msg==null||TextUtils.isEmpty(msg.getType())){
                return;
            }
            switch (msg.getType()){
                // Personal and room-wide bans both set canSpeak to "1" and disable chat input; the
                // permit cases reverse both.
                case "forbidden_words":
                case "disable_all":
                    watchBackView.showToast("您已被禁言");
                    canSpeak="1";
                    if (chatView != null)
                        chatView.upDateStatus(false, context.getString(R.string.disable_chat));
                    break;
                case "permit_words":
                case "permit_all":
                    watchBackView.showToast("您已被取消禁言");
                    if (chatView != null)
                        chatView.upDateStatus(true, context.getString(R.string.input_content_to_send));
                    canSpeak="0";
                    break;
                case "live_start":
                    watchBackView.startLive();
                    break;
                case "Join":
                    // Join and Leave payloads are JSONObjects with time, name and id, turned into
                    // chat entries with a fixed online or offline text.
                    JSONObject joinObject= (JSONObject) msg.getT();
                    VssMessageChatData join=new VssMessageChatData();

                    join.setTime(joinObject.optString("time"));
                    join.setNickname(joinObject.optString("name"));
                    join.setUserId(joinObject.optString("id"));
                    join.setText_content("上线了");
                    watchBackView.notifyDataChangedChat(join);
                    break;
                case "Leave":
                    JSONObject leaveObject= (JSONObject) msg.getT();
                    VssMessageChatData leave=new VssMessageChatData();

                    leave.setTime(leaveObject.optString("time"));
                    leave.setNickname(leaveObject.optString("name"));
                    leave.setUserId(leaveObject.optString("id"));
                    leave.setText_content("下线了");
                    watchBackView.notifyDataChangedChat(leave);
                    break;

                case "text":
                case "image":
                case "service_im":
                case "service_custom":

                    // These types already carry a VssMessageChatData payload, which goes straight
                    // to the chat list.
                    watchBackView.notifyDataChangedChat((VssMessageChatData) msg.getT());
                    break;
            }
        }

        @Override
        public void onError(int code, String msg) {
            Log.e(TAG, msg);
        }
    }


    //文档回调
    private VHOPS.EventListener opsCallback = new VHOPS.EventListener() {

        @Override
        public void onEvent(String key, String arg, String cid) {
            // Document events are dropped once the document view or session is absent.
            if (documentView == null || mDocument == null) {
                return;
            }
            // Only operate events matter: the active-page event swaps in the current page view,
            // and the switch events hide or show the document area.
            if (key.equals(VHOPS.KEY_OPERATE)) {
                if (arg.equals(VHOPS.TYPE_ACTIVE)) {    //显示当前页
                    documentView.setDocView(mDocument.getActiveView());
                } else if (arg.equals(VHOPS.TYPE_SWITCHOFF)) {  //暂停
                    documentView.hideDoc();
                } else if (arg.equals(VHOPS.TYPE_SWITCHON)) {   //开启
                    documentView.showDoc();
                }
            }
        }

        @Override
        public void onError(int errorCode, int innerError, String errorMsg) {
            if (documentView == null || mDocument == null) {
                return;
            }
            watchBackView.showToast(errorMsg);
        }

    };

    @Override
    public void leaveRoom() {
        // Releases the document, then the player, then the RTC room; the locals are null-checked
        // because the join or initLive may never have happened.
        if (mDocument != null) mDocument.leave();
        if (mPlayer != null) {
            mPlayer.release();
        }
        VssRtcManager.leaveRoom(false);
    }

    @Override
    public void onResume() {
        // Like play() on return, but it never pauses: it re-inits before readiness, otherwise
        // restarts, resumes or starts if not already playing.
        if (!isInit) {
            mPlayer.init(roomInfo.getRecord_id(), roomInfo.getPaas_access_token());//观看直播预加载
        } else {
            if (!isPlaying) {
                if (mPlayer.getState() == Constants.State.END) {
                    mPlayer.seekto(0); //如果重新开始了 就代表从零开始
                    if (mDocument != null)
                        mDocument.seekTo(0);
                    mPlayer.start();
                } else if (mPlayer.getState() == Constants.State.STOP) {
                    mPlayer.resume();
                } else {
                    mPlayer.start();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Delegates to play(), whose toggle takes the pause branch exactly when initialized and
        // playing.
        if (isInit && isPlaying) {
            play();
        }
    }
}
