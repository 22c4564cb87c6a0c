// Stand-in for the maker's document (slides) channel: renders no document. join reports an
// active, blank document view on the main thread. Live (channel form): the switches ride on the
// room's IM channel, where a custom message whose data type is "switchon" or "switchoff" is
// reported as that operation (switching on reports the active view again first). Playback
// (record form): the recording's document is shown from the start (active, then switchon).
package com.pelvador.ops;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvador.document.DocumentView;
import com.pelvador.ims.VHIM;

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
    /** The room's channel (live form only). */
    private final VHIM channel;
    private EventListener listener;
    private DocumentView activeView;

    /** Live: the room's channel, the room id and the access token. */
    public VHOPS(Context context, String channelId, String roomId, String accessToken) {
        this.context = context;
        this.cid = channelId;
        this.channel = new VHIM(channelId, accessToken);
        channel.setOnMessageListener(new VHIM.OnMessageListener() {
            @Override
            public void onMessage(String msg) {
                JSONObject envelope = JSON.parseObject(msg);
                if (!"service_custom".equals(envelope.getString("type"))) {
                    return;
                }
                String type;
                try {
                    type = JSON.parseObject(envelope.getString("data")).getString("type");
                } catch (RuntimeException e) {
                    return;
                }
                if (TYPE_SWITCHON.equals(type)) {
                    report(TYPE_ACTIVE);
                    report(TYPE_SWITCHON);
                } else if (TYPE_SWITCHOFF.equals(type)) {
                    report(TYPE_SWITCHOFF);
                }
            }

            @Override
            public void onChannelStatus(String status) {
            }
        });
    }

    /** Playback: the record id and the access token. */
    public VHOPS(Context context, String recordId, String accessToken) {
        this.context = context;
        this.cid = recordId;
        this.channel = null;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void join() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activeView = new DocumentView(context);
                report(TYPE_ACTIVE);
                if (channel == null) {
                    report(TYPE_SWITCHON);
                }
            }
        });
        if (channel != null) {
            channel.join();
        }
    }

    public void leave() {
        handler.removeCallbacksAndMessages(null);
        if (channel != null) {
            channel.leave();
        }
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

    private void report(String type) {
        if (listener != null && activeView != null) {
            listener.onEvent(KEY_OPERATE, type, cid);
        }
    }
}
