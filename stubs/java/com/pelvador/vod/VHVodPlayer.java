// Stand-in for the maker's on-demand player: plays nothing, but keeps the clock of a recording
// of fixed length. init reports the prepared event (-256); start or resume reports START and the
// position advances until END; pause reports STOP, stop IDLE. An empty record id fails init with
// -1, start before init fails with -2. Reports come on the main thread.
package com.pelvador.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

public class VHVodPlayer {

    /** Length of every recording: ten minutes. */
    private static final long DURATION = 10 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VHPlayerListener listener;
    private Constants.State state = Constants.State.IDLE;
    private boolean prepared;
    /** Position at playStartedAt, or the position itself while not playing. */
    private long position;
    private long playStartedAt;

    private final Runnable reachEnd = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            setState(Constants.State.END);
        }
    };

    public VHVodPlayer(Context context) {
    }

    public void setDisplay(SurfaceView view) {
    }

    public void setListener(VHPlayerListener listener) {
        this.listener = listener;
    }

    /** 1 fill, 2 fit top and bottom, 3 fit left and right; nothing is drawn. */
    public void setDrawMode(int mode) {
    }

    public void setDPI(String dpi) {
    }

    public void init(String recordId, String accessToken) {
        if (TextUtils.isEmpty(recordId)) {
            prepared = false;
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onError(-1, 0, "record id is empty");
                }
            });
            return;
        }
        prepared = true;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(-256, "prepared");
            }
        });
    }

    public void start() {
        if (!prepared) {
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onError(-2, 0, "not initialised");
                }
            });
            return;
        }
        if (state == Constants.State.START) {
            return;
        }
        if (state == Constants.State.END) {
            position = 0;
        }
        play();
    }

    public void resume() {
        if (state == Constants.State.STOP) {
            play();
        }
    }

    public void pause() {
        if (state == Constants.State.START) {
            position = getPosition();
            handler.removeCallbacks(reachEnd);
            setState(Constants.State.STOP);
        }
    }

    public void stop() {
        position = getPosition();
        handler.removeCallbacks(reachEnd);
        setState(Constants.State.IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        prepared = false;
        position = 0;
        state = Constants.State.IDLE;
    }

    /** Seeking an ended recording plays it on from the new position. */
    public void seekto(long ms) {
        boolean playing = state == Constants.State.START;
        position = Math.max(0, Math.min(ms, DURATION));
        if (playing) {
            handler.removeCallbacks(reachEnd);
            playStartedAt = SystemClock.uptimeMillis();
            handler.postDelayed(reachEnd, DURATION - position);
        } else if (state == Constants.State.END) {
            play();
        }
    }

    public Constants.State getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == Constants.State.START;
    }

    public long getDuration() {
        return DURATION;
    }

    public long getPosition() {
        if (state != Constants.State.START) {
            return position;
        }
        return Math.min(DURATION, position + SystemClock.uptimeMillis() - playStartedAt);
    }

    /** Everything counts as buffered. */
    public long getBufferedPosition() {
        return DURATION;
    }

    /** Cue points (JSON array) of the document: none. */
    public String getCurePoint() {
        return "[]";
    }

    private void play() {
        playStartedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(reachEnd);
        handler.postDelayed(reachEnd, DURATION - position);
        setState(Constants.State.START);
    }

    private void setState(final Constants.State s) {
        state = s;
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
}
