/*
 * Plays a vertical live room and keeps its screen in step with the room's messages. Playback goes
 * through a VHLivePlayer tied to the view's video player, and a VHOPS document session is joined
 * when a document view is given. The constructor wires the watch, chat and document views to this
 * presenter and registers a ProxyVssMessageListener around MyRoomListener. That listener's
 * onMessage switches on the message type string to drive lottery, sign-in, ban, mic, vote, exam,
 * questionnaire, auction and goods updates. The mic flow is onUpHand, then a host agree or an
 * accepted invite, then onUpMic, which swaps the player for a local RTC stream; onDownHand and the
 * disconnect messages undo it. State shared across these paths is isWatching, isUpMic,
 * localStream, canSpeak and mPlayer, which getPlayer builds lazily and releasePlay drops.
 */
package com.pelvador.appui.watchverticallive.present;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.bean.GoodsAuctionInfo;
import com.pelvador.appui.baselib.config.PelvadorComponentConfig;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.service.auction.AuctionManager;
import com.pelvador.appui.baselib.service.broadcast.IChatContract;
import com.pelvador.appui.baselib.service.coupon.CouponManager;
import com.pelvador.appui.baselib.service.document.IDocumentContract;
import com.pelvador.appui.baselib.service.exam.ExamManager;
import com.pelvador.appui.baselib.service.like.LikeManager;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.service.question.QuestionConstantsInternal;
import com.pelvador.appui.baselib.service.question.QuestionManager;
import com.pelvador.appui.baselib.service.questionanswer.QuestionAnswerManager;
import com.pelvador.appui.baselib.service.sensitivewords.SensitiveWordsManager;
import com.pelvador.appui.baselib.service.sign.SignManager;
import com.pelvador.appui.baselib.service.vote.VoteConstantsInternal;
import com.pelvador.appui.baselib.service.vote.VoteManager;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.JsonParseUtil;
import com.pelvador.appui.baselib.utils.LogUtils;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.VssSdk;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseImMessageInfo;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseScrollingInfo;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.data.VssMessageQuestionnaireData;
import com.pelvador.appui.baselib.vss.data.VssMessageSignData;
import com.pelvador.appui.baselib.vss.data.VssQuestionListData;
import com.pelvador.appui.baselib.vss.module.question.VssQuestionManager;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.module.rtc.IVssRtcListener;
import com.pelvador.appui.baselib.vss.module.rtc.VssRtcManager;
import com.pelvador.appui.baselib.vss.utils.handler.WeakHandler;
import com.pelvador.appui.baselib.webview.PelvadorWebManager;
import com.pelvador.appui.baselib.webview.PelvadorWebviewActivity;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.watchverticallive.network.WatchLiveNetWrapper;
import com.pelvador.appui.watchverticallive.network.bean.ResponsePushGoodsScreenBean;
import com.pelvador.document.DocumentView;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.ops.VHOPS;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three contracts at once, so the same instance is set as presenter on the watch view,
 * the chat view and the document view.
 */
public class WatchLiveGroupPresenter implements IWatchLiveGroupContract.IWatchPresenter, IChatContract.IChatPresenter, IDocumentContract.IDocumentPresent {

    private static final String TAG = "WatchLiveGroupPresenter";
    /**
     * Every UI effect goes through this view, and it is dereferenced without null checks in all
     * callbacks, so a null view throws in them.
     */
    private IWatchLiveGroupContract.IWatchLiveView watchLiveView;
    private IDocumentContract.IDocumentView documentView;
    private IChatContract.IChatView chatView;
    /**
     * Taken from liveView.getContext() in the constructor and used for the document session, the
     * audio service, the RTC manager and dialogs.
     */
    private Context context;
    /**
     * Read only in the lottery handler, to run the SDK login check before showing codes to a
     * non-winner; when it is null that branch is skipped.
     */
    private FragmentActivity fragmentActivity;

    /**
     * Set true by the player's START state and cleared by STOP, a -1 error, releasePlay or
     * leaveRoom; play() does nothing while it is true, and BUFFER shows progress only while it is
     * true.
     */
    private boolean isWatching = false;
    /**
     * Device ids and states are sent as strings to setDeviceStatus, so closing video sends the
     * pair "2","0" and opening audio sends "1","1"; switchVideoFrame and switchAudioFrame treat 1
     * as open.
     */
    private static final int CAMERA_VIDEO = 2;//摄像头
    private static final int CAMERA_AUDIO = 1;//麦克风
    private static final int CAMERA_DEVICE_OPEN = 1;//打开状态
    private static final int CAMERA_DEVICE_CLOSE = 0;//关闭状态

    /**
     * The local RTC stream while on the mic, set in onUpMic's success callback and cleared on
     * leaving; camera switching and device toggles return early while it is null.
     */
    private Stream localStream;

    /**
     * Supplies room id, access token, channel id, role name and the user's third-party id to
     * almost every path; initLive refuses to start when it is null.
     */
    private ResponseRoomInfo roomInfo;

    /**
     * Built lazily by getPlayer and set to null by releasePlay; paths that must not create a
     * player read this field directly and null-check it.
     */
    private VHLivePlayer mPlayer;

    /**
     * String flag that becomes "1" on a ban message and "0" on a permit message; its first value
     * is the room's is_banned field.
     */
    private String canSpeak = "0";
    /**
     * Set true only after speak succeeds in onUpMic; it decides whether onDownHand leaves the RTC
     * room or cancels a pending request, and how live_over and leaveRoom tear down.
     */
    private boolean isUpMic = false;

    /**
     * Created in a runnable posted from the constructor, so it can still be null when early
     * callbacks or setDocDelayTime run; both check for that.
     */
    private VHOPS mDocument;
    /**
     * Last active document view handed over by the OPS listener's TYPE_ACTIVE event.
     */
    private DocumentView mDocumentView;

    /**
     * Set true when a device-status request succeeds; the next vrtc_frames message then uses the
     * "_me" toast text and clears it again.
     */
    private boolean mVideoOpen;
    /**
     * Same role for audio: set on a successful audio status request and read and cleared by the
     * vrtc_mute messages.
     */
    private boolean mAudioOpen;
    /**
     * One proxy object, so kick_out can remove exactly the listener that was registered and
     * getListener returns that same instance.
     */
    private ProxyVssMessageListener listener;

    /**
     * Binds views and presenter both ways, seeds canSpeak, shows a pending sign-in dialog and
     * registers the room listener. Every step sits in one try block whose exceptions are only
     * logged, so a throwing step leaves the later steps unrun without telling the caller.
     */
    public WatchLiveGroupPresenter(FragmentActivity activity, IWatchLiveGroupContract.IWatchLiveView liveView,
                                   IChatContract.IChatView chatView, IDocumentContract.IDocumentView documentView, final ResponseRoomInfo roomInfo) {
        try {
            watchLiveView = liveView;
            this.fragmentActivity = activity;
            this.documentView = documentView;
            watchLiveView.setPresenter(this);
            this.roomInfo = roomInfo;
            context = liveView.getContext();
            this.chatView = chatView;
            // A null chat view hides the chat area; otherwise this presenter also becomes the chat
            // presenter and the chat is shown.
            if (chatView == null) {
                watchLiveView.showChat(View.GONE);
            } else {
                this.chatView.setPresenter(this);
                watchLiveView.showChat(View.VISIBLE);
            }
            if (documentView != null) {
                documentView.setPresenter(this);
                // The document session is built and joined in a runnable posted to the main
                // looper, so it starts after the constructor returns; roomInfo is read then from
                // the final parameter.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mDocument = new VHOPS(context, roomInfo.getChannel_id(), roomInfo.getRoom_id(), roomInfo.getPaas_access_token());
                        mDocument.setListener(opsCallback);
                        mDocument.join();
                    }
                });
            }
            // A sign-in dialog opens only when the sign lifetime is positive and a sign id is
            // present; either one missing skips it.
            if (roomInfo.getSign_life_time() > 0) {
                if (!TextUtils.isEmpty(roomInfo.getSign_id())) {
                    DialogUtils.showUserSignDialog(context, roomInfo.getSign_id(), roomInfo.getSign_life_time());
                }
            }
            canSpeak = roomInfo.getIs_banned();
            // canSpeak is mirrored under "can_speak" in PelvadorComponentConfig. Every later change
            // writes both.
            PelvadorComponentConfig.share().addVal("can_speak",canSpeak);
            // MyRoomListener is wrapped in the proxy before registration, and all room messages
            // for this presenter arrive through it.
            listener = new ProxyVssMessageListener(new MyRoomListener());
            VssRoomManager.getInstance().setVssMessageListener(listener);
            // The sensitive-word list is loaded at start and loaded again on every filterword_push
            // message.
            SensitiveWordsManager.getInstance().requestSensitiveWords();
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }
    }

    @Override
    public void initLive() {
        if (roomInfo == null) {
            watchLiveView.showToast(M.getString(R.string.watch_vertical_room_init_error));
            return;
        }
        initPlay();
    }

    @Override
    public void initPlay() {
        watchLiveView.showProgress();
        getPlayer();
        play();
        VssRoomManager.getInstance().getScrollingInfo(new CallBack<ResponseScrollingInfo>() {
            @Override
            public void onSuccess(ResponseScrollingInfo result) {
                if (result != null) {
                    watchLiveView.setMarquee(result);
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
            }
        });
    }

    /**
     * Raw document delay in milliseconds as last passed to setDocDelayTime, without the player's
     * buffer time.
     */
    private long delayTime = 0;// 文档延时时间

    /**
     * Stores the raw delay in the field, then adds the player's buffer time to the local copy and
     * sends that sum to the document session as an int. Example: 3000 with a 2000 buffer stores
     * 3000 and sends 5000. Nothing is sent while the session is not yet built.
     */
    public void setDocDelayTime(long delayTime) {
        this.delayTime = delayTime;
        if (mPlayer != null) {
            delayTime = mPlayer.getRealityBufferTime() + delayTime;
        }
        if (mDocument != null) {
            mDocument.setDealTime((int) delayTime);
        }

    }

    @Override
    public void play() {
        if (!isWatching) {
            if (getPlayer().resumeAble()) {
                getPlayer().resume();
            } else {
                getPlayer().start(roomInfo.getRoom_id(), roomInfo.getPaas_access_token());
            }
        }
    }

    @Override
    public void releasePlay() {
        isWatching = false;
        if (mPlayer != null){
            mPlayer.release();
        }
        mPlayer = null;
    }
    /**
     * Fetched from the system once, on the first setSpeakerphoneOn call.
     */
    private AudioManager audioManager;
    //播放器
    private VHLivePlayer getPlayer() {
        if (mPlayer == null) {
            VHVideoPlayerView mVideoPlayer;
            mVideoPlayer = watchLiveView.getPlay();
            mVideoPlayer.setDrawMode(1);

            mPlayer = new VHLivePlayer.Builder()
                    .videoPlayer(mVideoPlayer)
                    .listener(new MyPlayListener())
                    .build();

            mPlayer.setDrawMode(2);
        }

        return mPlayer;
    }

    @Override
    public void onDownHand() {
        if (isUpMic) {
            localStream = null;
            VssRtcManager.leaveRoom();
            isUpMic = false;
        } else {
            VssRtcManager.getInstance(context).cancelApply(new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    watchLiveView.cancelUpHand();
                }

                @Override
                public void onError(int eventCode, String msg) {
                    watchLiveView.showToast(M.getString(R.string.watch_vertical_cancel_hands_error_format,msg));
                }
            });
        }

    }

    @Override
    public void onUpHand() {
        WatchLiveNetWrapper.apply(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                watchLiveView.hand();
            }

            @Override
            public void onError(int eventCode, String msg) {
                watchLiveView.showToast(M.getString(R.string.watch_vertical_hands_error_format,msg));
                watchLiveView.cancelUpHand();
            }
        });
    }

    /**
     * Registers RtcListener and asks to speak. On success the live player is released, the local
     * stream is shown, the speaker is turned on and isUpMic is set, so until then onDownHand still
     * cancels instead of leaving. On failure it leaves the RTC room and hides progress.
     */
    private void onUpMic() {
        VssRtcManager mVssRtcManager = VssRtcManager.getInstance(context);
        mVssRtcManager.setRtvListener(new RtcListener());
        mVssRtcManager.speak(null, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                localStream = VssRtcManager.getLocalStream();
                releasePlay();
                watchLiveView.successUpHand();
                watchLiveView.addStream(localStream);
                setSpeakerphoneOn(true);
                isUpMic = true;
            }

            @Override
            public void onError(int eventCode, String msg) {
                watchLiveView.showToast(msg);
                VssRtcManager.leaveRoom();
                watchLiveView.hideProgress();
            }
        });


    }

    @Override
    public void onSwitchCamera() {
        if (localStream != null) {
            localStream.switchCamera();
        }

    }

    /**
     * Puts audio in communication mode before routing it, so the call audio plays through the
     * loudspeaker when on is true.
     */
    private void setSpeakerphoneOn(boolean on) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        //视频通话
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    @Override
    public void onSwitchVideo(final boolean isOpen) {
        if (localStream == null) {
            return;
        }
        VssRtcManager.getInstance(context).setDeviceStatus(String.valueOf(CAMERA_VIDEO), isOpen ? String.valueOf(CAMERA_DEVICE_OPEN) : String.valueOf(CAMERA_DEVICE_CLOSE), new CallBack() {
            @Override
            public void onSuccess(Object result) {
                mVideoOpen = true;
            }

            @Override
            public void onError(int eventCode, String msg) {
                watchLiveView.showToast(msg);
                watchLiveView.updateVideoFrame(!isOpen);
            }
        });
    }

    @Override
    public void onSwitchAudio(final boolean isOpen) {
        if (localStream == null) {
            return;
        }
        VssRtcManager.getInstance(context).setDeviceStatus(String.valueOf(CAMERA_AUDIO), isOpen ? String.valueOf(CAMERA_DEVICE_OPEN) : String.valueOf(CAMERA_DEVICE_CLOSE), new CallBack() {
            @Override
            public void onSuccess(Object result) {
                mAudioOpen = true;
            }

            @Override
            public void onError(int eventCode, String msg) {
                watchLiveView.showToast(msg);
                watchLiveView.updateAudioFrame(!isOpen);
            }
        });
    }

    @Override
    public void getQuestionnaireList() {
        VssQuestionManager.getInstance().questionList(new CallBack<VssQuestionListData>() {
            @Override
            public void onSuccess(VssQuestionListData result) {
                watchLiveView.showToast(M.getString(R.string.watch_vertical_quest_list_is_empty));
            }

            @Override
            public void onError(int eventCode, String msg) {
                watchLiveView.showToast(msg);
            }
        });
    }

    @Override
    public void agreeUpHandInvited() {
        VssRtcManager.getInstance(context).agreeInvite(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                onUpMic();
            }

            @Override
            public void onError(int eventCode, String msg) {
                watchLiveView.showToast(msg);
            }
        });

    }

    @Override
    public void disAgreeUpHandInvited() {
        VssRtcManager.getInstance(context).rejectInvite(new CallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(int eventCode, String msg) {
                watchLiveView.showToast(msg);
            }
        });
    }

    /**
     * Applies a video state from a room message: 1 unmutes, any other value mutes, and the view's
     * video frame follows. Without a local stream nothing happens, not even the view update.
     */
    private void switchVideoFrame(int status) {
        if (localStream == null) {
            return;
        }
        if (status == 1) {
            localStream.unmuteVideo(null);
            watchLiveView.updateVideoFrame(true);
        } else {
            localStream.muteVideo(null);
            watchLiveView.updateVideoFrame(false);
        }
    }

    /**
     * Same as switchVideoFrame for the microphone: 1 unmutes, anything else mutes, and nothing
     * happens without a local stream.
     */
    private void switchAudioFrame(int status) {
        if (localStream == null) {
            return;
        }
        if (status == 1) {
            localStream.unmuteAudio(null);
            watchLiveView.updateAudioFrame(true);
        } else {
            localStream.muteAudio(null);
            watchLiveView.updateAudioFrame(false);
        }
    }

    @Override
    public String getCanSpeak() {
        return canSpeak;
    }

    @Override
    public void setTime(long time) {

    }

    @Override
    public void seekTo(long time) {

    }

    /**
     * Maps player callbacks onto isWatching, the progress indicator, draw mode, the bitrate text
     * and the error view.
     */
    private class MyPlayListener implements VHPlayerListener {

        @Override
        public void onStateChanged(Constants.State state) {
            // START marks watching, restarts the progress timer, syncs the document delay and
            // clears any error. BUFFER stops the timer and shows progress only while watching.
            // STOP just clears isWatching, so play() can start again.
            switch (state) {
                case START:
                    isWatching = true;
                    countDownTimer.cancel();
                    countDownTimer.start();
                    // Each START recomputes the document delay as 3000 plus the buffer time the
                    // player reports at that moment.
                    setDocDelayTime(3000);
                    watchLiveView.hideError();
                    break;
                case BUFFER:
                    countDownTimer.cancel();
                    if (isWatching) watchLiveView.showProgress();
                    break;
                case STOP:
                    if (isWatching) {
                        isWatching = false;
                    }

                    break;
            }
        }

        @Override
        public void onEvent(int event, String msg) {
            LogUtils.e(String.format("errorCode %s  msg %s", event, msg));
            switch (event) {
                case -265:
                    // video size report: fill for portrait, fit for landscape
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (mPlayer != null) {
                            // Example: a frame 720 wide and 1280 high selects mode 2, while 1280
                            // wide and 720 high selects mode 1; equal sides also select mode 2.
                            int height = (int) jsonObject.opt("height");
                            int width = (int) jsonObject.opt("width");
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

                case -262:
                    // The event's message text goes straight to the view as the bitrate display.
                    watchLiveView.setBps(msg);
                    break;
                case -260:

                    Log.i(TAG, msg);

                    break;

            }
        }

        @Override
        public void onError(int errorCode, int innerCode, String msg) {

            watchLiveView.hideProgress();

            switch (errorCode) {
                case -1:
                    Log.e(TAG, "ERROR_CONNECT  " + msg);
                    isWatching = false;
                    watchLiveView.playerError();
                    break;
                default:
                    watchLiveView.showToast(msg);
                    break;
            }

        }
    }

    /**
     * Built with a 1000 ms total and a 3000 ms tick interval, so the total is shorter than one
     * interval. START cancels and restarts it and BUFFER cancels it; onTick shows progress and
     * onFinish hides it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {
            watchLiveView.showProgress();
        }

        @Override
        public void onFinish() {
            watchLiveView.hideProgress();
        }
    };

    /**
     * Receives every room message. Each one is first forwarded raw to the view through
     * processRtcMessage, then its type string picks a handler. Most handlers parse the IM data as
     * JSON and only print parse errors. Returning early is the same as break here, since nothing
     * follows the switch.
     */
    class MyRoomListener implements IVssMessageListener {

        /**
         * The view's context is cast to Activity when this listener is created; with any other
         * context the cast throws inside the constructor's try block, and no room listener gets
         * registered.
         */
        private Activity activity = (Activity) watchLiveView.getContext();

        @Override
        public void onMessage(MessageData msg) {
            // Messages with no type are dropped before even the raw forward to the view.
            if (msg == null || TextUtils.isEmpty(msg.getType())) return;
            processRtcMessage(msg);
            switch (msg.getType()) {
                case "lottery_end_switch_status":
                    try {
                        ResponseImMessageInfo recordPushInfo = msg.getImMessageInfo();
                        String recordPushData = recordPushInfo.getData();
                        JSONObject jsonObject = new JSONObject(recordPushData);
                        // The status is passed on as a string; optString yields "" when the field
                        // is missing.
                        watchLiveView.setWinningType(jsonObject.optString("status") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Acts only when the record names a user and the current user id is known. The
                // codes split on commas, so "A1,B2" gives two entries for the top bar. The user
                // counts as a winner when the recorded id string contains their id; otherwise
                // logged-in users see the codes in a dialog.
                case "lottery_record_push": {
                    ResponseImMessageInfo recordPushInfo = msg.getImMessageInfo();
                    String recordPushData = recordPushInfo.getData();
                    if (!TextUtils.isEmpty(recordPushData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(recordPushData);
                            String lottery_record_user_id = jsonObject.optString("lottery_record_user_id");
                            if (!TextUtils.isEmpty(lottery_record_user_id) && !TextUtils.isEmpty(UserManager.getUserId())) {
                                String lottery_record_code = jsonObject.optString("lottery_record_code");
                                String[] split = lottery_record_code.split(",");
                                watchLiveView.setTopData(split);
                                if (lottery_record_user_id.contains(UserManager.getUserId() + "")) {
                                    watchLiveView.showWiningDialog();
                                } else if (fragmentActivity != null) {
                                    // The SDK callback's checkLogin gates the code dialog, and the
                                    // dialog is also skipped when no codes were sent.
                                    boolean checkLogin = VhSdk.getInstance().pelvadorCallback.checkLogin(fragmentActivity);
                                    if (checkLogin && !TextUtils.isEmpty(lottery_record_code)) {
                                        DialogUtils.showLotteyCode(context, split);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Status "0" turns the lottery entry off and "1" turns it on; any other value is
                // ignored.
                case "lottery_switch_push":
                    try {
                        JSONObject dataJson = new JSONObject(msg.getImMessageInfo().getData());
                        String id = dataJson.optString("status");
                        if (TextUtils.equals(id, "0")) {
                            watchLiveView.switchLottery(false);
                        } else if (TextUtils.equals(id, "1")) {
                            watchLiveView.switchLottery(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "set_coupon_list_switch_push"://推送开启优惠券显示与隐藏
                    // Ignored until the coupon manager is loaded.
                    if (!CouponManager.getInstance().isLoaded()) return;
                    try {
                        JSONObject data = new JSONObject(msg.getImMessageInfo().getData());
                        // A missing or empty show_coupon leaves the coupon state unchanged;
                        // otherwise InternalUtils.convertBoolean turns the string into the shown
                        // flag.
                        if (!TextUtils.isEmpty(data.optString("show_coupon"))){
                            watchLiveView.updateCoupon(InternalUtils.convertBoolean(data.optString("show_coupon")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "photo_signin_push"://拍照签到
                    try {
                        JSONObject photoSign = new JSONObject(msg.getImMessageInfo().getData());
                        // Needs a sign_id; max_photo_count and sign_show_time fall back to 0
                        // through optInt when they are missing.
                        if (!TextUtils.isEmpty(photoSign.optString("sign_id"))) {
                            watchLiveView.photoSignPush(photoSign.optString("sign_id"), photoSign.optInt("max_photo_count"), photoSign.optInt("sign_show_time"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case "sign_end":
                    // Closes the sign-in dialog, but only once the sign manager is loaded.
                    if (!SignManager.getInstance().isLoaded())
                        return;
                    SignManager.getInstance().hintUserSignDialog();
                    break;
                case "sign_in_push": {
                    if (!SignManager.getInstance().isLoaded())
                        return;
                    // The sign data arrives as the message's typed payload, so no JSON parsing
                    // happens here; a failure while showing the dialog becomes a toast.
                    VssMessageSignData vssMessageSignData = (VssMessageSignData) msg.getT();
                    try {
                        SignManager.getInstance().showUserSignDialog(vssMessageSignData, watchLiveView.getContext());
                    } catch (Exception e) {
                        watchLiveView.showToast(e.getMessage());
                    }
                    break;
                }
                // Runs onDownHand only when target_id equals this user's third-party id from the
                // room info, so a forced end aimed at another guest is ignored.
                case "vrtc_disconnecting_speak"://强制结束连麦
                    try {
                        JSONObject dataJson = new JSONObject(msg.getImMessageInfo().getData());
                        String id = dataJson.optString("target_id");
                        if (TextUtils.equals(id, roomInfo.getThird_party_user_id())) {
                            onDownHand();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case "disable_all"://禁言全部
                case "forbidden_words":

                    try {
                        JSONObject jsonObject = new JSONObject(msg.getImMessageInfo().getData());
                        String target_id = jsonObject.optString("target_id");
                        // disable_all bans everyone; forbidden_words only the account in target_id.
                        // canSpeak becomes "1" and is mirrored into PelvadorComponentConfig, so
                        // both places stay in step.
                        if ("disable_all".equals(msg.getType()) || TextUtils.equals(AccountManager.getInstance().getUserId(), target_id)) {
                            canSpeak = "1";
                            watchLiveView.showToast(M.getString(R.string.watch_vertical_you_are_banned));
                            watchLiveView.setForbidSpeakStates(true);
                            PelvadorComponentConfig.share().addVal("can_speak",canSpeak);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case "permit_words":
                case "permit_all"://取消禁言
                    try {
                        JSONObject jsonObject = new JSONObject(msg.getImMessageInfo().getData());
                        String target_id = jsonObject.optString("target_id");
                        // permit_all unbans everyone; permit_words only the account in target_id.
                        // canSpeak returns to "0" and the config copy is updated with it.
                        if ("permit_all".equals(msg.getType()) || TextUtils.equals(AccountManager.getInstance().getUserId(), target_id)) {
                            canSpeak = "0";
                            watchLiveView.showToast(M.getString(R.string.watch_vertical_you_are_cancel_banned));
                            watchLiveView.setForbidSpeakStates(false);
                            PelvadorComponentConfig.share().addVal("can_speak",canSpeak);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "kick_out":
                    // Removes the proxy listener first, so no further room messages reach this
                    // presenter, then lets the view handle the removal and toasts.
                    VssRoomManager.getInstance().removeVssMessageListener(listener);
                    watchLiveView.kickOut();
                    watchLiveView.showToast(M.getString(R.string.watch_vertical_you_are_kicked));
                    break;
                case "live_over":
                    // Hides progress, then stops whichever media is active: the RTC room while on
                    // the mic, otherwise the player if one exists. After that the view is told the
                    // broadcast ended.
                    watchLiveView.hideProgress();
                    if (isUpMic) {
                        VssRtcManager.leaveRoom(false);
                    } else {
                        if (mPlayer != null) {
                            mPlayer.stop();
                        }
                    }
                    watchLiveView.broadcastFinish();
                    break;
                case "live_start":
                    watchLiveView.onLiveStart();
                    break;
                case "vrtc_connect_failure":
                case "vrtc_connect_refused":
                    // Failure and refusal share one path: a toast naming the host's nickname, then
                    // the raise-hand button is reset.
                    watchLiveView.showToast(M.getString(R.string.watch_vertical_reject_you_request_rtc_format, VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                    watchLiveView.cancelUpHand();
                    break;
                case "vrtc_connect_invite":
                    watchLiveView.showInvited();
                    break;
                case "vrtc_connect_close":
                    watchLiveView.showToast(M.getString(R.string.watch_vertical_not_allow_mic));
                    break;
                case "filterword_push":
                    SensitiveWordsManager.getInstance().requestSensitiveWords();
                    break;
                case "vrtc_connect_open":
                    watchLiveView.showToast(M.getString(R.string.watch_vertical_allow_mic));
                    break;
                case "vrtc_connect_agree":
                    // The host accepted a raised hand, so the same onUpMic path as an accepted
                    // invitation follows.
                    onUpMic();
                    break;
                case "vrtc_disconnect_success":
                    // Leaves the RTC room with the false argument, drops the local stream and
                    // clears isUpMic, so a later onDownHand cancels instead of leaving.
                    watchLiveView.showToast(M.getString(R.string.watch_vertical_down_mic));
                    VssRtcManager.leaveRoom(false);
                    localStream = null;
                    isUpMic = false;
                    watchLiveView.successDownHand();
                    break;
                case "room_like_num":
                    // Ignored until the like manager is loaded; only a positive like count updates
                    // the view, and a missing field reads as 0 through optInt.
                    if (!LikeManager.getInstance().isLoaded())
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.getImMessageInfo().getData());
                        int like = jsonObject.optInt("like");
                        if (like > 0) {
                            watchLiveView.updateLikeNum(like);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "vrtc_frames_forbid":
                    // Mutes local video and picks the toast. If a recent onSwitchVideo success set
                    // mVideoOpen, the "_me" text is used and the flag is cleared; otherwise the
                    // plain text is used.
                    switchVideoFrame(CAMERA_DEVICE_CLOSE);
                    if (mVideoOpen) {
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_close_camera_me));
                        mVideoOpen = false;
                    } else {
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_close_camera));
                    }
                    break;
                case "vrtc_frames_display":
                    // The view's video frame is updated before switchVideoFrame, so the view shows
                    // video even when there is no local stream and switchVideoFrame returns early.
                    watchLiveView.updateVideoFrame(true);
                    switchVideoFrame(CAMERA_DEVICE_OPEN);
                    if (mVideoOpen) {
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_open_camera_me));
                        mVideoOpen = false;
                    } else {
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_open_camera));
                    }
                    break;
                case "vrtc_mute":
                case "vrtc_mute_all":
                    // Single and whole-room mute share one path; mAudioOpen picks the toast the
                    // same way mVideoOpen does for video.
                    switchAudioFrame(CAMERA_DEVICE_CLOSE);
                    if (mAudioOpen) {
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_close_mute_me));
                        mAudioOpen = false;
                    } else {
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_close_mute));
                    }
                    break;
                case "vrtc_mute_cancel":
                case "vrtc_mute_all_cancel":
                    switchAudioFrame(CAMERA_DEVICE_OPEN);
                    if (mAudioOpen) {
                        mAudioOpen = false;
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_open_mute_me));
                    } else {
                        watchLiveView.showToast(watchLiveView.getContext().getString(R.string.watch_vertical_open_mute));
                    }

                    break;
                case "vrtc_big_screen_set":
                    // Hands the target user id to the view as the user to switch to. A missing IM
                    // info or an empty id is ignored, and any exception is printed.
                    try {
                        ResponseImMessageInfo imMessageInfo = msg.getImMessageInfo();
                        if (imMessageInfo != null) {
                            JSONObject dataJson = new JSONObject(imMessageInfo.getData());
                            String userId = dataJson.optString("target_id");
                            if (!TextUtils.isEmpty(userId)) {
                                watchLiveView.switchToHost(userId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "room_announcement":
                    try {
                        // room_announcement_text holds a JSON string, so it is parsed a second
                        // time; only type "text" with non-empty content is shown.
                        JSONObject object = new JSONObject(msg.getImMessageInfo().getData());
                        JSONObject announcement = new JSONObject(object.optString("room_announcement_text"));
                        if (!TextUtils.isEmpty(announcement.optString("content")) && "text".equals(announcement.optString("type"))) {
                            watchLiveView.showNotice(announcement.optString("content"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Join and Leave need nothing here; the view has already received them through
                // processRtcMessage.
                case "Join":
                    break;
                case "Leave":
                    break;
                case "question_answer_create":
                    // When content.is_show converts to false, the Q&A view is updated with (0,
                    // true). A missing content object makes optString throw, and the general catch
                    // prints it.
                    try {
                        JSONObject dataJson = new JSONObject(msg.getImMessageInfo().getData());
                        JSONObject content = dataJson.optJSONObject("content");
                        String is_show = content.optString("is_show");
                        boolean isShow = InternalUtils.convertBoolean(is_show);
                        if (!isShow) {
                            watchLiveView.updateQuestionAnswer(0, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "question_show_status":
                    // Ignored until the Q&A manager is loaded; otherwise it always updates the Q&A
                    // view with (0, true).
                    if (!QuestionAnswerManager.getInstance().isLoaded())
                        return;
                    watchLiveView.updateQuestionAnswer(0, true);
                    break;
                case "question_answer_open":
                    // Needs the Q&A manager loaded and the question manager's chat interceptor
                    // added. It then posts a host-authored system chat line and updates Q&A with
                    // (2, false); the close case does the same with (1, false).
                    if (!QuestionAnswerManager.getInstance().isLoaded()
                            || !QuestionManager.getInstance().isAddedChatInterceptor())
                        return;
                    VssMessageChatData qaOpen = new VssMessageChatData();
                    qaOpen.setQAMsg(true);
                    qaOpen.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                    qaOpen.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                    qaOpen.setText_content(String.format(watchLiveView.getContext().getString(R.string.watch_vertical_open_qa), VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                    watchLiveView.updateQuestionAnswer(2, false);
                    watchLiveView.notifyDataChangedChat(qaOpen);
                    break;
                case "question_answer_close":
                    if (!QuestionAnswerManager.getInstance().isLoaded()
                            || !QuestionManager.getInstance().isAddedChatInterceptor())
                        return;
                    VssMessageChatData qaClose = new VssMessageChatData();
                    qaClose.setQAMsg(true);
                    qaClose.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                    qaClose.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                    qaClose.setText_content(String.format(watchLiveView.getContext().getString(R.string.watch_vertical_close_qa), VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                    watchLiveView.updateQuestionAnswer(1, false);
                    watchLiveView.notifyDataChangedChat(qaClose);
                    break;
                case "questionnaire_push":
                    // Adds a host chat line carrying a type-1 jump to the questionnaire URL and
                    // marks questions available. It opens the page at once when judgeQuestionInfo
                    // returns true. The questionnaire id comes from the typed payload, which is
                    // cast to JSONObject.
                    if (!QuestionManager.getInstance().isLoaded() || !QuestionManager.getInstance().isAddedChatInterceptor())
                        return;
                    VssMessageChatData questionOpen = new VssMessageChatData();
                    questionOpen.setQAMsg(true);
                    questionOpen.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                    questionOpen.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                    questionOpen.setText_content(String.format(watchLiveView.getContext().getString(R.string.watch_vertical_push_question), VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                    JSONObject qeJsonObject = (JSONObject) msg.getT();
                    String questionnaire_id = qeJsonObject.optString("questionnaire_id");
                    Bundle bundle = new Bundle();
                    VssMessageChatData.JumpMsgBean jumpMsgBean = new VssMessageChatData.JumpMsgBean();
                    jumpMsgBean.url = QuestionConstantsInternal.watchQuestionUrl(questionnaire_id);
                    jumpMsgBean.id = questionnaire_id;
                    jumpMsgBean.msgType = 1;
                    questionOpen.setJumpMsgBean(jumpMsgBean);
                    watchLiveView.updateQuestion(true);
                    watchLiveView.notifyDataChangedChat(questionOpen);
                    //验证问卷资料是否已填
                    if (PelvadorWebManager.getInstance().judgeQuestionInfo()) {
                        bundle.putString("load_url", QuestionConstantsInternal.watchQuestionUrl(questionnaire_id));
                        PelvadorWebviewActivity.startActivity(watchLiveView.getContext(), bundle);
                    }
                    break;
                case "questionnaire_repush":
                    // Parsed with fastjson into VssMessageQuestionnaireData. The page opens only
                    // when the current account id appears in unanswer_joins, once per matching
                    // entry; a null or empty list returns early.
                    if (!QuestionManager.getInstance().isLoaded() || QuestionManager.getInstance().isAddedChatInterceptor())
                        return;
                    VssMessageQuestionnaireData qeRePushJsonObject = JSON.parseObject(msg.getImMessageInfo().getData(), VssMessageQuestionnaireData.class);
                    String questionnaire_id1 = qeRePushJsonObject.questionnaire_id;
                    List<VssMessageQuestionnaireData.UnanswerJoinsBean> unanswer_joins = qeRePushJsonObject.unanswer_joins;
                    watchLiveView.updateQuestion(true);
                    if (!PelvadorWebManager.getInstance().judgeQuestionInfo())
                        return;
                    if (unanswer_joins != null && unanswer_joins.size() != 0) {
                        for (int i = 0; i < unanswer_joins.size(); i++) {
                            VssMessageQuestionnaireData.UnanswerJoinsBean unanswerJoinsBean = unanswer_joins.get(i);
                            if (unanswerJoinsBean != null && TextUtils.equals(unanswerJoinsBean.account_id, VssSdk.getInstance().getUserId())) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("load_url", QuestionConstantsInternal.watchQuestionUrl(questionnaire_id1));
                                PelvadorWebviewActivity.startActivity(watchLiveView.getContext(), bundle2);
                            }
                        }
                    } else {
                        return;
                    }
                    break;
                case "vote_statis":
                case "vote_final_statis"
                        :
                    if (!VoteManager.getInstance().isLoaded() || VoteManager.getInstance().isAddedChatInterceptor())
                        return;
                    JSONObject voteStatis = null;
                    try {
                        voteStatis = new JSONObject(msg.getImMessageInfo().getData());
                        final String vote_id = voteStatis.optString("vote_id");
                        if (!TextUtils.isEmpty(vote_id)) {
                            // Posting to the main looper means the activity start runs on the UI
                            // thread, whichever thread delivered the message.
                            new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundleVote = new Bundle();
                                    bundleVote.putString("load_url", VoteConstantsInternal.createVoteUrl(vote_id, VoteConstantsInternal.EnumVoteWEB.RESULT));
                                    PelvadorWebviewActivity.startActivity(watchLiveView.getContext(), bundleVote);
                                }
                            });
                        }
                        VssMessageChatData votePushData = new VssMessageChatData();
                        votePushData.setQAMsg(true);
                        votePushData.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                        votePushData.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                        votePushData.setText_content(String.format(watchLiveView.getContext().getString(R.string.watch_vertical_result_vote), VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                        watchLiveView.notifyDataChangedChat(votePushData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "vote_finish"
                        :
                    if (!VoteManager.getInstance().isLoaded() || VoteManager.getInstance().isAddedChatInterceptor())
                        return;
                    try {
                        JSONObject vote = new JSONObject(msg.getImMessageInfo().getData());
                        if (!TextUtils.isEmpty(vote.optString("vote_id"))) {
                            watchLiveView.onVoteFinish(vote.optString("vote_id"));
                        }
                        VssMessageChatData votePushData1 = new VssMessageChatData();
                        votePushData1.setQAMsg(true);
                        votePushData1.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                        votePushData1.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                        votePushData1.setText_content(watchLiveView.getContext().getString(R.string.watch_vertical_finish_vote));
                        watchLiveView.notifyDataChangedChat(votePushData1);
                    } catch (Exception e) {
                        Log.e("pelvador", String.valueOf(e.getMessage()));
                    }
                    break;
                case "vote_push"
                        :
                    if (VoteManager.getInstance().isLoaded() && !VoteManager.getInstance().isAddedChatInterceptor()) {
                        try {
                            JSONObject votePush = new JSONObject(msg.getImMessageInfo().getData());
                            final String vote_id = votePush.optString("vote_id");
                            if (!TextUtils.isEmpty(vote_id)) {
                                // limit_time goes through Integer.parseInt, so an empty or
                                // non-numeric value throws; the chat line is then skipped and the
                                // error only logged. The chat line carries a type-3 jump to the
                                // submit page.
                                watchLiveView.onPushVote(vote_id, Integer.parseInt(votePush.optString("limit_time")));
                                VssMessageChatData votePushData1 = new VssMessageChatData();
                                votePushData1.setQAMsg(true);
                                votePushData1.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                                votePushData1.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                                votePushData1.setText_content(String.format(watchLiveView.getContext().getString(R.string.watch_vertical_push_vote), VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                                VssMessageChatData.JumpMsgBean voteJumpMsgBean = new VssMessageChatData.JumpMsgBean();
                                voteJumpMsgBean.url = VoteConstantsInternal.createVoteUrl(vote_id, VoteConstantsInternal.EnumVoteWEB.SUBMIT);
                                voteJumpMsgBean.id = vote_id;
                                voteJumpMsgBean.msgType = 3;
                                votePushData1.setJumpMsgBean(voteJumpMsgBean);
                                watchLiveView.notifyDataChangedChat(votePushData1);
                            }
                        } catch (Exception e) {
                            Log.e("pelvador", String.valueOf(e.getMessage()));
                        }
                    }
                    break;
                case "exam_finish":
                    // Only acts when the exam manager is loaded and no exam chat interceptor is
                    // added; it then posts the close line and tells the view.
                    if (ExamManager.getInstance().isLoaded() && !ExamManager.getInstance().isAddedChatInterceptor()) {
                        VssMessageChatData examClose = new VssMessageChatData();
                        examClose.setQAMsg(true);
                        examClose.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                        examClose.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                        examClose.setText_content(String.format(watchLiveView.getContext().getString(R.string.watch_vertical_close_exam), VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                        watchLiveView.notifyDataChangedChat(examClose);
                        watchLiveView.onExamFinish();
                    }
                    break;
                case "exam_push":
                    // The jump bean is type 4, and its URL comes from ExamManager with the exam id
                    // in a bundle. onPushExam still runs when the JSON parse fails, because it
                    // sits outside the try.
                    if (ExamManager.getInstance().isLoaded() && !ExamManager.getInstance().isAddedChatInterceptor()) {
                        try {
                            JSONObject examPush = new JSONObject(msg.getImMessageInfo().getData());
                            String exam_id = examPush.optString("exam_id");
                            VssMessageChatData examPushData = new VssMessageChatData();
                            examPushData.setQAMsg(true);
                            examPushData.setUserId(VssRoomManager.getInstance().getRoomInfo().getHostId());
                            examPushData.setNickname(VssRoomManager.getInstance().getRoomInfo().getHostNickName());
                            examPushData.setText_content(String.format(watchLiveView.getContext().getString(R.string.watch_vertical_push_exam), VssRoomManager.getInstance().getRoomInfo().getHostNickName()));
                            VssMessageChatData.JumpMsgBean voteJumpMsgBean = new VssMessageChatData.JumpMsgBean();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id", exam_id);
                            voteJumpMsgBean.url = ExamManager.getInstance().getExamUrl(watchLiveView.getContext(), bundle1);
                            voteJumpMsgBean.id = exam_id;
                            voteJumpMsgBean.msgType = 4;
                            examPushData.setJumpMsgBean(voteJumpMsgBean);
                            watchLiveView.notifyDataChangedChat(examPushData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        watchLiveView.onPushExam();
                    }
                    break;
                case "text":
                case "image":
                    // Messages whose sender id equals this account's id are skipped here; others
                    // are appended using the typed chat payload.
                    if (TextUtils.equals(msg.getImMessageInfo().getSender_id(), AccountManager.getInstance().getUserId())) {
                        return;
                    }
                    watchLiveView.notifyDataChangedChat((VssMessageChatData) msg.getT());
                    break;
                case "service_custom"://商品推送，实时数据同步
                    Log.e("adassdasd", "MESSAGE_SERVICE_CUSTOM");
                    // The same message goes through both handlers: dealAuction reads a string type
                    // field, and scheduleMessage reads numeric type codes or the pendant type.
                    dealAuction(msg);
                    scheduleMessage(msg);
                    break;
            }
        }

        @Override
        public void onError(int code, String msg) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Parses the data with fastjson into GoodsAuctionInfo and branches on its type. start_bid
     * shows the auction view only for role names "2", "3" or "4"; end_bid hides it and shows a
     * result built from the winner; offer_bid shows the newest price and nickname; bid_switch sets
     * the auction state with a toast. Null data or an unknown type does nothing.
     */
    private void dealAuction(MessageData msg) {
        if (!AuctionManager.getInstance().isLoaded())
            return;
        GoodsAuctionInfo info = JSON.parseObject(msg.getImMessageInfo().getData(), GoodsAuctionInfo.class);
        //开始竞拍
        if (info != null && TextUtils.equals(info.type, "start_bid") &&
                (TextUtils.equals("2", roomInfo.getRole_name())|| TextUtils.equals("4", roomInfo.getRole_name())
                        || TextUtils.equals("3", roomInfo.getRole_name()))
                ) {
            info.isUser = true;
            watchLiveView.showAuctionView(info);
        } else if (info != null && TextUtils.equals(info.type, "end_bid")) {
            watchLiveView.hideAuctionView();
            Bundle bundle = new Bundle();
            GoodsAuctionInfo.GoodsInfoBean goodsInfoBean = new GoodsAuctionInfo.GoodsInfoBean();
            // isMySelf is true only when a winner exists and its account id equals the logged-in
            // user's id.
            if (info.winner != null && TextUtils.equals(info.winner.account_id, AccountManager.getInstance().getUserId())) {
                goodsInfoBean.isMySelf = true;
            } else {
                goodsInfoBean.isMySelf = false;
            }
            if (info.winner != null) {
                goodsInfoBean.name = info.winner.nickname;
                goodsInfoBean.price = info.winner.offer_price;
            }
            // result_status "2" marks the result unsuccessful; every other value, a missing one
            // included, counts as success.
            if (TextUtils.equals("2", info.result_status)) {
                goodsInfoBean.success = false;
            } else {
                goodsInfoBean.success = true;
            }
            bundle.putSerializable(AuctionManager.BUNDLE_KEY_AUCTION_RESULT_INFO, goodsInfoBean);
            AuctionManager.getInstance().showAuctionResult(watchLiveView.getContext(), bundle);
        } else if (info != null && TextUtils.equals(info.type, "offer_bid")) {//出价 ，更新出价
            GoodsAuctionInfo.GoodsInfoBean goodsInfoBean = new GoodsAuctionInfo.GoodsInfoBean();
            goodsInfoBean.price = info.offer_price;
            goodsInfoBean.name = info.nickname;
            watchLiveView.showAuctionOfferView(goodsInfoBean);
        } else if (info != null && TextUtils.equals(info.type, "bid_switch")) {//开关竞拍状态
            // Only status "1" opens the auction; any other value, a missing one included, closes
            // it.
            if (TextUtils.equals("1", info.status)) {
                watchLiveView.setAuctionStatus(true);
                watchLiveView.showToast(M.context.getString(R.string.watch_vertical_open_auction));
            } else {
                watchLiveView.showToast(M.context.getString(R.string.watch_vertical_chose_auction));
                watchLiveView.setAuctionStatus(false);
            }
        }
    }

    /**
     * Hands every typed message to the view before this presenter's own handling, so the view has
     * a raw hook for all of them.
     */
    private void processRtcMessage(MessageData msg) {
        //提供接口
        watchLiveView.notifyIMData(msg);
    }

    /**
     * Parses the same IM data again as an org.json object. Numeric type 3001 is re-parsed into a
     * goods push bean, 4001 passes its status to the goods list, and the string type
     * pendant_push_screen takes the pendant path. optInt gives 0 for a non-numeric type, so a
     * string type never matches either code.
     */
    private void scheduleMessage(MessageData msg) {
        try {
            JSONObject data = new JSONObject(msg.getImMessageInfo().getData());
            String json = data.toString();
            if (data.optInt("type") == 3001) {
                ResponsePushGoodsScreenBean responsePushGoodsScreenBean = JsonParseUtil.jsonStringToBean(json, ResponsePushGoodsScreenBean.class);
                onPushGoodsScreen(responsePushGoodsScreenBean);
            } else if (data.optInt("type") == 4001) {
                int status = data.optInt("status");
                watchLiveView.onSetGoodsListState(status);
            } else if ("pendant_push_screen".equals(data.optString("type"))) {
                onPendantPushScreen(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.toString() + "///scheduleMessage");
        }
    }

    private void onPushGoodsScreen(ResponsePushGoodsScreenBean rpg) {
        watchLiveView.goodsPushScreen(rpg);
    }

    /**
     * Packs the pendant fields into a list in a fixed order: picture, link, display seconds as a
     * string, then id, so a receiver must read them by position. Example: screen_second 10 becomes
     * "10" at index 2. Missing fields become "" or "0".
     */
    private void onPendantPushScreen(MessageData msg) {
        LogUtils.e("/////////MessageData到这了/");
        try {
            LogUtils.e("/////////MessageData/");
            JSONObject data = new JSONObject(msg.getImMessageInfo().getData());
            String pic = data.optString("pic");
            int screen_second = data.optInt("screen_second");
            String pendant_url = data.optString("pendant_url");
            String pendant_id = data.optString("id");
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(pic);
            arrayList.add(pendant_url);
            arrayList.add(String.valueOf(screen_second));
            arrayList.add(pendant_id);
            watchLiveView.pendantPushScreen(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(e.toString() + "///");
        }
    }

    /**
     * Registered in onUpMic. Each stream callback ignores null and posts its view update to the
     * main looper, so the view is only touched on the UI thread.
     */
    class RtcListener implements IVssRtcListener {
        @Override
        public void onDidError(Room room, Room.VHRoomErrorStatus vhRoomErrorStatus, String s) {

        }

        @Override
        public void addStream(final Stream stream) {
            if (stream == null) return;
            new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    watchLiveView.addStream(stream);
                }
            });
        }

        @Override
        public void removeStream(final Stream stream) {
            if (stream == null) return;
            new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    watchLiveView.removeStream(stream);
                }
            });
        }

        @Override
        public void updateStream(final Stream stream) {
            if (stream == null) return;
            new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    watchLiveView.updateStream(stream);
                }
            });
        }

        @Override
        public void onReconnect(int i, int i1) {

        }

        @Override
        public void roomStatusMessageChange(Room room, int status) {

        }

        @Override
        public void onRefreshMembers(JSONObject jsonObject) {

        }

        @Override
        public void onRefreshMemberState() {

        }

        @Override
        public void onStreamMixed(JSONObject jsonObject) {

        }

        @Override
        public void onSpeakError(String userID) {
            if (TextUtils.equals(userID, AccountManager.getInstance().getUserId()) && isUpMic) {
                onDownHand();
                VssRtcManager.getInstance(context).unableSpeak();
            }

        }
    }

    /**
     * Set as listener in the constructor's posted runnable, and both methods do nothing without a
     * document view and session. On the operate event, TYPE_ACTIVE hands the active document view
     * to the UI and stores it, while switch off and on hide or show the document.
     */
    private VHOPS.EventListener opsCallback = new VHOPS.EventListener() {

        @Override
        public void onEvent(String event, String type, String cid) {
            if (documentView == null || mDocument == null) {
                return;
            }
            if (event.equals(VHOPS.KEY_OPERATE)) {
                if (type.equals(VHOPS.TYPE_ACTIVE)) {
                    mDocumentView = mDocument.getActiveView();
                    documentView.setDocView(mDocument.getActiveView());
                } else if (type.equals(VHOPS.TYPE_SWITCHOFF)) {
                    documentView.hideDoc();
                } else if (type.equals(VHOPS.TYPE_SWITCHON)) {
                    documentView.showDoc();
                }
            }
        }

        @Override
        public void onError(int errorCode, int innerError, String errorMsg) {
            if (documentView == null || mDocument == null) {
                return;
            }
            watchLiveView.showToast(errorMsg);
        }

    };

    @Override
    public void onResume() {
        if (getPlayer().resumeAble() && !getPlayer().isPlaying()) {
            getPlayer().resume();
        } else {
            getPlayer().start(roomInfo.getRoom_id(), roomInfo.getPaas_access_token());
        }
    }

    @Override
    public void onStop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void leaveNet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomInfo.getRoom_id() + "");
        params.put("type", "1");
        CommonManagerNetWrapper.joinRoomStarrt(params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                VhLog.d(s);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                VhLog.d(errorMsg);
            }
        });
    }

    @Override
    public IVssMessageListener getListener() {
        return listener;
    }

    @Override
    public void leaveRoom() {
        if (context != null) {
            if (mPlayer != null) {
                mPlayer.release();
            }
            isWatching = false;
        }
        if (mDocument != null) {
            mDocument.leave();
        }
        if (isUpMic){
            VssRtcManager.leaveRoom();
        }else{
            VssRtcManager.leaveRoom(false);
        }
    }
}
