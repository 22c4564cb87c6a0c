// Stand-in for the maker's document (slides) channel: renders no document. join reports an
// active, blank document view on the main thread.
package com.pelvador.ops;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvador.document.DocumentView;

public class VHOPS {

    public static final String KEY_OPERATE = "operate";
    public static final String TYPE_ACTIVE = "active";
    public static final String TYPE_SWITCHON = "switchon";
    public static final String TYPE_SWITCHOFF = "switchoff";

    public interface EventListener {
        void onEvent(String key, String type, String cid);

        void onError(int errorCode, int innerError, String errorMsg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String cid;
    private EventListener listener;
    private DocumentView activeView;

    /** Live: the room's channel, the room id and the access token. */
    public VHOPS(Context context, String channelId, String roomId, String accessToken) {
        this.context = context;
        this.cid = channelId;
    }

    /** Playback: the record id and the access token. */
    public VHOPS(Context context, String recordId, String accessToken) {
        this.context = context;
        this.cid = recordId;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void join() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activeView = new DocumentView(context);
                if (listener != null) {
                    listener.onEvent(KEY_OPERATE, TYPE_ACTIVE, cid);
                }
            }
        });
    }

    public void leave() {
        handler.removeCallbacksAndMessages(null);
        activeView = null;
    }

    public DocumentView getActiveView() {
        return activeView;
    }

    /** Delay (ms) of the document behind the stream: nothing to delay here. */
    public void setDealTime(int delay) {
    }

    /** Playback time (ms) the document follows: nothing to follow here. */
    public void setTime(long time) {
    }

    public void seekTo(long time) {
    }

    public void setCue_point(String cuePoint) {
    }
}
