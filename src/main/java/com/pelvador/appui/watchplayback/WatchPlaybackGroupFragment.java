/*
 * Plays back a recorded session in a fragment, with chat, a document panel, a goods list and a
 * hand-off to a floating picture-in-picture window. onCreateView reads the room info from the
 * arguments, builds the presenter, binds the views and starts a 150 ms ticker. Each tick the
 * handler copies the player's duration, position and buffered position into the seek bar, the time
 * labels and the document presenter. The presenter drives the view through the interface
 * callbacks: setPlayBtn, showDoc, hideDoc, showChat and startLive. Leaving, through back(), the
 * close button or a "back" call(), may hand off to the floating window before the activity
 * finishes, and onDestroy stops the ticker, releases the player and leaves the room.
 */
package com.pelvador.appui.watchplayback;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.lzf.easyfloat.permission.PermissionUtils;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.net.bean.GoodsResultBean;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.service.broadcast.IChatContract;
import com.pelvador.appui.baselib.service.chat.IChatPanelView;
import com.pelvador.appui.baselib.service.document.IDocumentContract;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPictureListener;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureManager;
import com.pelvador.appui.baselib.utils.CommonUtil;
import com.pelvador.appui.baselib.utils.VHMMKV;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.utils.handler.WeakHandler;
import com.pelvador.appui.baselib.widget.ChatView;
import com.pelvador.appui.baselib.widget.VhGoodsListView;
import com.pelvador.appui.watchplayback.present.IBaseWatchGroupContract;
import com.pelvador.appui.watchplayback.present.IWatchBackGroupContract;
import com.pelvador.appui.watchplayback.present.WatchBackGroupPresenter;
import com.pelvador.document.DocumentView;
import com.pelvador.vod.VHVodPlayer;

import java.util.HashMap;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 点播
 */
public class WatchPlaybackGroupFragment extends BaseFragment implements
        IWatchBackGroupContract.IWatchBackView,
        IChatContract.IChatView,
        IDocumentContract.IDocumentView {
    private ChatView chatView;
    private ResponseRoomInfo roomInfo;
    private ImageView ivPlay;//播放控制按钮
    private SurfaceView playerView;
    private View inflate;
    private IWatchBackGroupContract.IWatchBackPresenter watchBackPresenter;
    private IChatPanelView chatRecyclerView;
    private IChatContract.IChatPresenter chatPresenter;
    private IDocumentContract.IDocumentPresent documentPresent;
    private FrameLayout frDoc;
    private VHVodPlayer mPlayer;
    private SeekBar seekBar;//进度条
    private TextView tvCurrentTime;//当前播放时间
    private TextView tvFullTime;//总时长
    private Callback mCallback;
    private ConstraintLayout.LayoutParams playerViewLayoutParams;
    /**
     * Values the presenter passes as the second argument of setPlayBtn. Only STATE_COMP also shows
     * the replay overlay.
     */
    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_COMP = 2;
    private Group groupSeekBar;
    private TextView iv_watch_live_goods_num;
    //定时器
    CountDownTimer timerSeek = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Five seconds after the timer starts, this hides the seek bar group if it is still
            // visible. onTick does nothing, so only the end matters.
            if (groupSeekBar.getVisibility() == View.VISIBLE)
                groupSeekBar.setVisibility(View.GONE);
        }
    };

    /**
     * The room info is stored under "responseRoomInfo", the key onCreateView reads back. No start
     * position is set, so playback seeks to 0.
     */
    public static WatchPlaybackGroupFragment getInstance(ResponseRoomInfo roomInfo) {
        WatchPlaybackGroupFragment fragment = new WatchPlaybackGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("responseRoomInfo", roomInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller's bundle must hold "responseRoomInfo". It may also hold a long "position", which
     * onCreateView seeks to, with 0 as the default.
     */
    public static WatchPlaybackGroupFragment getInstance(Bundle bundle) {
        WatchPlaybackGroupFragment fragment = new WatchPlaybackGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by setPlayBtn. The tick handler moves the bar and labels only while this is true, so a
     * paused player keeps its last shown position.
     */
    private boolean mPlaying = false;

    /**
     * Runs on every 150 ms tick from handlePosition. It keeps running while the controls are hidden
     * (clearScreen false). The bar's max is reset to the player duration on each tick, so it
     * follows the duration once it is known.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The long duration and position are cast to int, so the bar and its progress share
            // one unit. For example, a position of 90000 on a duration of 120000 puts the thumb at
            // three quarters.
            seekBar.setMax((int) mPlayer.getDuration());
            seekBar.setEnabled(true);
            if (mPlaying) {
                int pos = (int) mPlayer.getPosition();
                int max = (int) mPlayer.getDuration();
                seekBar.setProgress(pos);
                tvFullTime.setText(CommonUtil.converLongTimeToStr(max));
                tvCurrentTime.setText(CommonUtil.converLongTimeToStr(pos));
                seekBar.setSecondaryProgress((int) mPlayer.getBufferedPosition());
                if (null != documentPresent) {
                    // The document view is kept in step with the video time every 150 ms while
                    // playing.
                    documentPresent.setTime(mPlayer.getPosition());
                }
            }
            return false;
        }
    });

    /**
     * Created once by handlePosition and shut down in onDestroy. It only posts messages, and the
     * view updates run in the handler callback.
     */
    private ScheduledThreadPoolExecutor service;//子线程调用

    /**
     * The key under which a granted overlay permission is stored. openPicture opens the floating
     * window only when this flag reads true.
     */
    private static final String PICTURE_PERMISSION = "picture_permission";
    private TextView replay_vod_bg;
    private View replay_vod_bg_view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        VhSdk.getInstance().lastActivity = false;
        inflate = inflater.inflate(R.layout.fragment_watch_playback_group, container, false);
        Bundle arguments = getArguments();
        assert arguments != null;
        roomInfo = (ResponseRoomInfo) arguments.getSerializable("responseRoomInfo");
        // watchBackPresenter is assigned only in setPresenter, and initLive further down needs it
        // by then. The same fragment is passed as the watch, chat and document view.
        new WatchBackGroupPresenter(this, this, this, roomInfo);
        ivPlay = (ImageView) inflate.findViewById(R.id.iv_play);
        replay_vod_bg = inflate.findViewById(R.id.replay_vod_bg);
        replay_vod_bg_view = inflate.findViewById(R.id.replay_vod_bg_view);
        frDoc = (FrameLayout) inflate.findViewById(R.id.doc_container);
        tvCurrentTime = (TextView) inflate.findViewById(R.id.tv_now_time);
        iv_watch_live_goods_num = (TextView) inflate.findViewById(R.id.goods_num);
        tvFullTime = (TextView) inflate.findViewById(R.id.tv_full_time);
        groupSeekBar = inflate.findViewById(R.id.group_bar);
        chatRecyclerView = inflate.findViewById(R.id.recycle_view_chat);
        // The goods button opens a list dialog. Its count callback updates the badge, and
        // openFloat asks for overlay permission before leaving for a goods page.
        inflate.findViewById(R.id.iv_watch_vod_gift).setOnClickListener(v -> {
            VhGoodsListView vhGoodsListView = new VhGoodsListView(mContext, roomInfo, getActivity());
            vhGoodsListView.setNumCallBack(new VhGoodsListView.NumCallback() {
                @Override
                public void callback(int num) {
                    iv_watch_live_goods_num.setText(num + "");
                }

                @Override
                public void openFloat(GoodsResultBean.ListBean item) {
                    PictureInPictureManager.getInstance().checkFloatingPermission(new IPictureInPictureListener.CheckFloatPermissionCallback() {
                        @Override
                        public void callback(boolean isOpen) {
                            if (null != getActivity()) {
                                // This runs whenever the activity is still attached, whether or
                                // not permission was granted. The floating window opens only when
                                // it was.
                                VhSdk.getInstance().pelvadorCallback.fullScreenGoods(item.getArticle_id() + "", roomInfo.getSubject() + "", roomInfo.getRoom_id() + "", getActivity());
                                if (isOpen) {
                                    VHMMKV.share().put(PICTURE_PERMISSION, isOpen);
                                    // false keeps the activity open here, unlike the picture
                                    // button, which passes true and finishes it.
                                    openPicture(false);
                                    allowPicture = true;
                                }
                            }
                        }
                    }, getActivity());
                }
            });
            vhGoodsListView.show();
        });
        seekBar = (SeekBar) inflate.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new MySeekBarListener());
        playerView = (SurfaceView) inflate.findViewById(R.id.vod_player_view);

        // A copy of the inflated layout params. showDoc and hideDoc edit this one object and set
        // it back on the player view.
        playerViewLayoutParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) playerView.getLayoutParams());
        playerView.setZOrderMediaOverlay(true);
        mPlayer = new VHVodPlayer(getActivity());
        mPlayer.setDrawMode(1);

        mPlayer.setDisplay(playerView);
        // The seek is issued before initLive, so a "position" in the arguments becomes the start
        // point. It defaults to 0.
        mPlayer.seekto(getArguments().getLong("position", 0));
        watchBackPresenter.initLive();


        // The picture button opens the floating window and finishes the activity, but only once
        // the permission check reports it granted.
        inflate.findViewById(R.id.iv_check_picture).setOnClickListener(v -> {
            PictureInPictureManager.getInstance().checkFloatingPermission(new IPictureInPictureListener.CheckFloatPermissionCallback() {
                @Override
                public void callback(boolean isOpen) {
                    if (isOpen) {
                        VHMMKV.share().put(PICTURE_PERMISSION, isOpen);
                        openPicture(true);
                        allowPicture = true;
                    }
                }
            }, getActivity());

        });

        // The ticker starts now, before playback begins. Ticks only reset the bar's max until
        // setPlayBtn reports that it is playing.
        handlePosition();
        playerView.setOnClickListener(v -> {
            // A tap on the video toggles the controls. While they are hidden, the tick handler
            // still updates progress.
            clearScreen = !clearScreen;
            clearScreens();
        });
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                watchBackPresenter.play();
            }
        });
        replay_vod_bg.setOnClickListener(v -> {
            showProgress();
            watchBackPresenter.play();
        });

        // The PiP callback is registered only when the manager is loaded. When it reports
        // showFragment false, the picture button is shown again and allowPicture is cleared.
        if (PictureInPictureManager.getInstance().isLoaded()) {
            IPictureInPictureListener.getInstance().registListenerToPip(new IPictureInPictureListener.PipOnclicCallback() {
                @Override
                public void callback(boolean showFragment) {
                    if (null != watchBackPresenter) {
                        if (!showFragment) {
                            if (null != playerView.getParent() && null != playerView) {
                            }
                            inflate.findViewById(R.id.iv_check_picture).setVisibility(View.VISIBLE);
                            allowPicture = false;
                        }
                    }
                }
            });
        }
        // Tells the floating window about the new room and sends false. onResume sends false too,
        // and onStop sends true.
        IPictureInPictureListener.getInstance().sendNewRoomMessageToPip(true);
        IPictureInPictureListener.getInstance().sendMessageToPip(false);
        // The owner waits for the switch to live on the base event listener.
        if (mIBaseEventListener != null) setCallback(() -> mIBaseEventListener.onEvent("onWatchChange", null, null));
        // Fetched once per view creation. The result only changes the goods badge.
        getGoodsData();
        return inflate;
    }

    /**
     * The room id is added only when roomInfo exists, otherwise an empty map is sent. A total of 0
     * or less hides the badge, a null response changes nothing, and errors are only logged.
     */
    private void getGoodsData() {
        HashMap<String, String> map = new HashMap<>();
        if (roomInfo != null) {
            map.put("room_id", roomInfo.getRoom_id());
        }
        CommonManagerNetWrapper.getGoodsList(map, new CallBack<GoodsResultBean>() {
            @Override
            public void onSuccess(GoodsResultBean response) {
                if (response != null) {
                    if (response.getTotal() > 0) {
                        iv_watch_live_goods_num.setText("" + response.getTotal());
                    } else {
                        iv_watch_live_goods_num.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                VhLog.d(msg);
            }
        });
    }

    /**
     * Nothing happens unless the manager is loaded and the stored permission flag is true. In that
     * case no window starts and the activity is not finished here.
     */
    private void openPicture(boolean finishFragment) {
        if (PictureInPictureManager.getInstance().isLoaded()) {
            if (VHMMKV.share().decodeBoolean(PICTURE_PERMISSION)) {
                Bundle bundle = new Bundle();
                if (roomInfo != null) {
                    // The "pause" value comes from pausePicture.
                    bundle.putBoolean("pause", pausePicture);
                    // These static fields are state shared with the floating window, overwritten
                    // on each hand-off.
                    PictureInPictureConstance.PIP_ROOM_ID = roomInfo.getRoom_id() + "";
                    PictureInPictureConstance.PIP_ACCESS_TOKEN = roomInfo.getPaas_access_token() + "";
                    PictureInPictureConstance.PIP_IL_ID = roomInfo.getIl_id() + "";
                    PictureInPictureConstance.ROLE_NAME = roomInfo.getRole_name() + "";
                    PictureInPictureConstance.ROOMINFO = roomInfo;
                    if (null != seekBar) {
                        // The bar's progress holds the last ticked player position, so the window
                        // resumes near where playback was. Without roomInfo the bundle stays
                        // empty.
                        bundle.putLong("seekPostion", seekBar.getProgress());
                    }
                }
                PictureInPictureManager.getInstance().startVodFloating(getActivity(), bundle);
                if (finishFragment) {
                    // Throws if the fragment is no longer attached to an activity.
                    Objects.requireNonNull(getActivity()).finish();
                }
            }
        }
    }

    //弹出画中画
    private boolean allowPicture;

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the foreground closes any floating window first, then the presenter
        // resumes.
        VhSdk.getInstance().closePIPView(getActivity());
        watchBackPresenter.onResume();
        IPictureInPictureListener.getInstance().sendMessageToPip(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        watchBackPresenter.onStop();
        IPictureInPictureListener.getInstance().sendMessageToPip(true);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void startLive() {
        if (mCallback != null) {
            watchBackPresenter.leaveRoom();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baseShowToast("主播开始直播");
                    mCallback.onWatchChange();
                }
            }, 1000);

        }

    }

    /**
     * 开始子线程 控制播放时进度条展示
     */
    private void handlePosition() {
        // The guard keeps a second call from starting another executor. One thread posts an empty
        // message at once and then every 150 ms, about six or seven updates a second.
        if (service != null) return;
        service = new ScheduledThreadPoolExecutor(1);
        service.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 150, TimeUnit.MILLISECONDS);
    }

    @Override
    public VHVodPlayer getPlay() {
        return mPlayer;
    }

    /**
     * 设置播放按钮样式
     */
    @Override
    public void setPlayBtn(boolean isPlaying, int isStopPlay) {
        mPlaying = isPlaying;
        switch (isStopPlay) {
            case STATE_PLAYING:
                ivPlay.setBackgroundResource(R.drawable.play_back_icon_pause_bro);
                replay_vod_bg.setVisibility(View.GONE);
                replay_vod_bg_view.setVisibility(View.GONE);
                break;
            case STATE_PAUSE:
                ivPlay.setBackgroundResource(R.drawable.play_back_icon_start_bro);
                replay_vod_bg.setVisibility(View.GONE);
                replay_vod_bg_view.setVisibility(View.GONE);
                break;
            case STATE_COMP:
                ivPlay.setBackgroundResource(R.drawable.play_back_icon_start_bro);
                replay_vod_bg.setVisibility(View.VISIBLE);
                replay_vod_bg_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * clearScreen starts true, so the first tap on the video sets it false and hides these five
     * controls, and the next tap shows them. groupSeekBar is not touched here.
     */
    public void clearScreens() {
        // Any exception from the lookups is printed and swallowed, so a missing view leaves the
        // rest of the toggle undone.
        try {
            if (!clearScreen) {
                inflate.findViewById(R.id.iv_check_picture).setVisibility(View.INVISIBLE);
                inflate.findViewById(R.id.iv_play).setVisibility(View.INVISIBLE);
                inflate.findViewById(R.id.tv_now_time).setVisibility(View.INVISIBLE);
                inflate.findViewById(R.id.seek_bar).setVisibility(View.INVISIBLE);
                inflate.findViewById(R.id.tv_full_time).setVisibility(View.INVISIBLE);
            } else {
                inflate.findViewById(R.id.iv_check_picture).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.tv_now_time).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.seek_bar).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.tv_full_time).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showChat(int visible) {
        // The value is passed straight to setVisibility. chatView is looked up only when chat is
        // made visible, so upDateStatus does nothing before that.
        inflate.findViewById(R.id.recycle_view_chat).setVisibility(visible);
        if (visible == View.VISIBLE) {
            chatView = (ChatView) inflate.findViewById(R.id.chat_view);
        }
    }

    @Override
    public void showProgress() {
        inflate.findViewById(R.id.player_loading_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        inflate.findViewById(R.id.player_loading_view).setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChangedChat(VssMessageChatData data) {
        // Messages go to the panel bound at creation, whether or not chat is visible.
        chatRecyclerView.addMessage(data);
    }

    @Override
    public void setPresenter(IDocumentContract.IDocumentPresent presenter) {
        this.documentPresent = presenter;
    }

    @Override
    public void showDoc() {
        // showDoc and hideDoc both return early when the container is missing.
        if (null == frDoc) {
            return;
        }
        frDoc.setVisibility(View.VISIBLE);

        // Showing the document shrinks the video to a fixed 433 by 251 pixels with 20 px margins.
        // hideDoc restores match_parent with no margins.
        playerViewLayoutParams.width = 433;
        playerViewLayoutParams.height = 251;
        playerViewLayoutParams.setMargins(20, 20, 20, 20);
        playerView.setLayoutParams(playerViewLayoutParams);
    }

    @Override
    public void hideDoc() {
        if (null == frDoc) {
            return;
        }
        frDoc.setVisibility(View.GONE);
        playerViewLayoutParams.setMargins(0, 0, 0, 0);
        playerViewLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        playerViewLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(playerViewLayoutParams);
    }

    @Override
    public void setDocView(DocumentView docView) {
        if (null != frDoc && null != docView) {
            // Removing the old child first means the container holds at most one document view.
            frDoc.removeAllViews();
            frDoc.addView(docView);
        }

    }

    @Override
    public void setPresenter(IBaseWatchGroupContract.IBaseWatchPresenter presenter) {
        // The cast throws ClassCastException if a base presenter that is not an
        // IWatchBackPresenter is passed.
        this.watchBackPresenter = (IWatchBackGroupContract.IWatchBackPresenter) presenter;
    }

    @Override
    public void showToast(String msg) {
        baseShowToast(msg);
    }

    @Override
    public void setPresenter(IChatContract.IChatPresenter presenter) {
        this.chatPresenter = presenter;
    }

    @Override
    public void upDateStatus(boolean isEnable, String banMsg) {
        if (chatView != null) {
            chatView.setChatAble(isEnable, banMsg);
        }
    }

    class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tvCurrentTime.setText(CommonUtil.converLongTimeToStr(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //拖动结束，跳转到所选位置
            mPlayer.seekto(seekBar.getProgress());
            if (null != documentPresent) {
                documentPresent.seekTo(seekBar.getProgress());
            }
        }

    }

    @Override
    public void back() {
        // If overlay permission is granted, leaving hands off to the floating window. Otherwise
        // the activity simply finishes, as it also does when the floating window does not start.
        if (PermissionUtils.checkPermission(getActivity())) {
            openPicture(true);
            // openPicture(true) may already have finished the activity, and the check avoids
            // finishing it twice.
            if (!Objects.requireNonNull(getActivity()).isFinishing()) {
                getActivity().finish();
            }
        } else {
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void onDestroy() {
        // The ticker is shut down before the player is released, which cancels the periodic task
        // so no new tick reads the released player.
        if (service != null) service.shutdown();

        if (mPlayer != null) {
            mPlayer.release();
        }
        watchBackPresenter.leaveRoom();
        super.onDestroy();
    }

    public interface Callback {
        void onWatchChange();
    }


    /**
     * Sent as "pause" in the bundle openPicture passes to the floating window.
     */
    boolean pausePicture;
    /**
     * true means the controls are showing. The playerView tap listener flips it before calling
     * clearScreens.
     */
    private boolean clearScreen = true;

    @Override
    public Bundle call(String method, @Nullable String arg, @Nullable Bundle extras) {
        // A "back" call runs the same path as the close button, and the call is still passed to
        // super.
        if (TextUtils.equals("back", method)) {
            back();
        }
        return super.call(method, arg, extras);
    }
}
