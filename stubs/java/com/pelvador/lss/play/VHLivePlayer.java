// Stand-in for the maker's live player: plays nothing. start reports the prepared event (-256)
// and START, pause STOP (resumable), resume START, stop IDLE; an empty room id fails with -1.
// Reports come on the main thread.
package com.pelvador.lss.play;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

public class VHLivePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VHVideoPlayerView videoPlayer;
    private VHPlayerListener listener;
    private Constants.State state = Constants.State.IDLE;
    private boolean paused;

    private VHLivePlayer(Builder builder) {
        this.videoPlayer = builder.videoPlayer;
        this.listener = builder.listener;
    }

    public void start(String roomId, String accessToken) {
        paused = false;
        if (TextUtils.isEmpty(roomId)) {
            state = Constants.State.IDLE;
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onError(-1, 0, "room id is empty");
                }
            });
            return;
        }
        state = Constants.State.START;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(-256, "prepared");
            }
        });
        reportState(Constants.State.START);
    }

    public void pause() {
        if (state != Constants.State.START) {
            return;
        }
        paused = true;
        state = Constants.State.STOP;
        reportState(state);
    }

    public boolean resumeAble() {
        return paused;
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        state = Constants.State.START;
        reportState(state);
    }

    public void stop() {
        paused = false;
        state = Constants.State.IDLE;
        reportState(state);
    }

    public boolean isPlaying() {
        return state == Constants.State.START;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        paused = false;
        state = Constants.State.IDLE;
        listener = null;
        videoPlayer = null;
    }

    public void setDrawMode(int mode) {
        if (videoPlayer != null) {
            videoPlayer.setDrawMode(mode);
        }
    }

    /** Milliseconds of stream held back in the buffer: none here. */
    public long getRealityBufferTime() {
        return 0;
    }

    private void reportState(final Constants.State s) {
        report(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(s);
            }
        });
    }

    private void report(final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    r.run();
                }
            }
        });
    }

    public static class Builder {
        private VHVideoPlayerView videoPlayer;
        private VHPlayerListener listener;

        public Builder videoPlayer(VHVideoPlayerView videoPlayer) {
            this.videoPlayer = videoPlayer;
            return this;
        }

        public Builder listener(VHPlayerListener listener) {
            this.listener = listener;
            return this;
        }

        public VHLivePlayer build() {
            return new VHLivePlayer(this);
        }
    }
}
