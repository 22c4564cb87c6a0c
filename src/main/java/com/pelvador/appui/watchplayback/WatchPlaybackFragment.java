/*
 * Plays back a recorded room in a VHVodPlayer, with a play button, a seek bar showing elapsed and
 * total time, and a close button. onCreateView wires the views, builds the player and creates the
 * presenter. It also starts two timers: a one-thread executor that pings the handler every second
 * to refresh the seek bar, and a five-second countdown that hides the controls. The presenter
 * drives the view through setPlayBtn, showProgress, hideProgress and startLive, and receives
 * onResume, onStop and leaveRoom. onDestroy stops the executor, releases the player and leaves the
 * room.
 */
package com.pelvador.appui.watchplayback;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.utils.CommonUtil;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.utils.handler.WeakHandler;
import com.pelvador.appui.watchplayback.present.IBaseWatchContract;
import com.pelvador.appui.watchplayback.present.IWatchBackContract;
import com.pelvador.appui.watchplayback.present.WatchBackPresenter;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vod.VHVodPlayer;

import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WatchPlaybackFragment extends BaseFragment implements IWatchBackContract.IWatchBackView {


    private CheckBox clear;

    // 播放状态
    public static final int STATE_PLAYING = 0;// 播放中
    public static final int STATE_PAUSE = 1;// 暂停
    public static final int STATE_COMP = 2;// 播放完成
    public static WatchPlaybackGroupFragment getInstance(Bundle bundle) {
        WatchPlaybackGroupFragment fragment = new WatchPlaybackGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ImageView ivPlay;
    private VodPlayerView playerView;
    private TextView tvCurrentTime;
    private TextView tvFullTime;
    private SeekBar seekBar;
    private ScheduledThreadPoolExecutor service;
    private VHVodPlayer mPlayer;
    private Group groupSeekBar;
    private View inflate;
    /**
     * Set by setPlayBtn; while false, the handler still sets the seek bar's max but skips progress
     * and the time texts.
     */
    private boolean mPlaying = false;
    private ConstraintLayout.LayoutParams playerViewLayoutParams;
    private Callback mCallback;
    private ResponseRoomInfo roomInfo;
    /**
     * Runs once a second from the executor started in handlePosition. Position, duration and
     * buffer are cast to int for the seek bar, so its progress is in the player's own position
     * units.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            seekBar.setMax((int) mPlayer.getDuration());
            seekBar.setEnabled(true);
            if (mPlaying) {
                int pos = (int) mPlayer.getPosition();
                int total = (int) mPlayer.getDuration();
                seekBar.setProgress(pos);
                tvFullTime.setText(CommonUtil.converLongTimeToStr(total));
                tvCurrentTime.setText(CommonUtil.converLongTimeToStr(pos));
                seekBar.setSecondaryProgress((int) mPlayer.getBufferedPosition());
            }
            return false;

        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_watch_playback, container, false);
        Bundle bundle = getArguments();
        assert bundle != null;
        // The caller must put a ResponseRoomInfo under "responseRoomInfo"; it is handed to the
        // presenter below.
        roomInfo = (ResponseRoomInfo) bundle.getSerializable("responseRoomInfo");
        ivPlay = inflate.findViewById(R.id.iv_play);
        playerView = inflate.findViewById(R.id.vod_player_view);
        // Keeps a separate copy of the player view's initial layout params.
        playerViewLayoutParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) playerView.getLayoutParams());
        tvCurrentTime = inflate.findViewById(R.id.tv_now_time);
        tvFullTime = inflate.findViewById(R.id.tv_full_time);
        clear = inflate.findViewById(R.id.cb_clear);
        groupSeekBar = inflate.findViewById(R.id.group_bar);
        seekBar = inflate.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new MySeekBarListener());
        mPlayer = new VHVodPlayer(getActivity());
        mPlayer.setDrawMode(1);
        mPlayer.setDisplay(playerView);
        // The new presenter is not stored here. watchBackPresenter is only set in setPresenter, so
        // the next line needs the presenter to have called setPresenter on this view while being
        // built.
        new WatchBackPresenter(this, roomInfo);
        watchBackPresenter.initLive();
        // Starts the periodic seek bar refresh, plus the countdown that hides the controls after
        // five seconds untouched.
        handlePosition();
        timerSeek.start();
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view stays up until the presenter calls hideProgress.
                showProgress();
                watchBackPresenter.play();
            }
        });
        inflate.findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first makes showing the controls restart the countdown from five
                // seconds, and stops a pending finish once they are hidden by hand.
                timerSeek.cancel();
                if (groupSeekBar.getVisibility() == View.GONE) {
                    groupSeekBar.setVisibility(View.VISIBLE);
                    timerSeek.start();
                } else {
                    groupSeekBar.setVisibility(View.GONE);
                }
            }
        });
        return inflate;
    }

    /**
     * Created with the fragment, before any view exists; it ignores ticks and only hides the
     * control group when five seconds pass.
     */
    CountDownTimer timerSeek = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            if (groupSeekBar.getVisibility() == View.VISIBLE) {
                groupSeekBar.setVisibility(View.GONE);
            }
        }
    };

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    // 开始直播
    @Override
    public void startLive() {
        // Does nothing unless a Callback is set. Otherwise it leaves the playback room, then after
        // one second shows a toast and calls onWatchChange.
        if (null != mCallback) {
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

    // 开始播放器计时器
    private void handlePosition() {
        // The guard keeps a second call from starting another executor, which would double the
        // refresh rate.
        if (null != service) {
            return;
        }
        service = new ScheduledThreadPoolExecutor(1);
        // The TimerTask serves only as a Runnable: it first runs after one second, then every 1000
        // ms, each time just posting message 0 to the handler.
        service.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public VHVodPlayer getPlay() {
        return mPlayer;
    }

    // 设置播放器按钮显示
    @Override
    public void setPlayBtn(boolean isPlaying, int state) {
        // Stored before the switch, so the next handler tick already follows the new state.
        mPlaying = isPlaying;
        switch (state) {
            case STATE_PLAYING:
                ivPlay.setBackgroundResource(R.drawable.play_back_icon_pause_bro);
                break;
            case STATE_PAUSE:
                ivPlay.setBackgroundResource(R.drawable.play_back_icon_start_bro);
                break;
            case STATE_COMP:
                ivPlay.setBackgroundResource(R.drawable.play_back_icon_replay);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told of resume and stop after the base class has handled them.
        watchBackPresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        watchBackPresenter.onStop();
    }

    //进度条
    @Override
    public void showProgress() {
        inflate.findViewById(R.id.player_loading_view).setVisibility(View.VISIBLE);
    }

    //去掉进度条
    @Override
    public void hideProgress() {
        inflate.findViewById(R.id.player_loading_view).setVisibility(View.GONE);
    }


    @Override
    public void setPresenter(IBaseWatchContract.IBaseWatchPresenter presenter) {
        // Called by the presenter to attach itself; the cast requires an IWatchBackPresenter, and
        // any other presenter type throws ClassCastException.
        watchBackPresenter = (IWatchBackContract.IWatchBackPresenter) presenter;
    }

    private IWatchBackContract.IWatchBackPresenter watchBackPresenter;

    /**
     * Implemented by the host so that startLive can tell it the room has gone live.
     */
    public interface Callback {
        void onWatchChange();
    }

    @Override
    public void showToast(String content) {
        baseShowToast(content);
    }

    class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for both user drags and handler updates, so the elapsed time text follows the
            // thumb while dragging.
            tvCurrentTime.setText(CommonUtil.converLongTimeToStr(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking waits for the finger to lift, so a drag does not seek on every step; the
            // value is in the same units as getPosition.
            mPlayer.seekto(seekBar.getProgress());
        }
    }

    @Override
    public void back() {
        // Closes the hosting activity rather than removing only this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutting the executor down before the player is released stops further ticks from being
        // scheduled.
        if (null != service)
            service.shutdown();
        if (null != mPlayer)
            mPlayer.release();
        // Leaves the room last, after the player has been released.
        watchBackPresenter.leaveRoom();
    }

}
