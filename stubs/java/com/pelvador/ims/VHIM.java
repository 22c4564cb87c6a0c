// Stand-in for the maker's IM SDK: an in-process message channel. A message sent on a channel
// reaches every VHIM joined to it (the sender included) on the main thread, as the JSON envelope
// {type, sender_id, data, context, channel, date_time, msg_id}; the sender is the access token.
package com.pelvador.ims;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.ims.message.IBody;
import com.pelvador.ims.message.IVHMessage;
import com.pelvador.message.ConnectServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class VHIM {

    public interface Callback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public interface OnMessageListener {
        void onMessage(String msg);

        void onChannelStatus(String status);
    }

    /** channel id -> the VHIMs joined to it */
    private static final Map<String, List<VHIM>> CHANNELS = new HashMap<>();

    private final String channelId;
    private final String token;
    private OnMessageListener messageListener;
    private PelvadorConnectService.OnConnectStateChangedListener connectListener;

    public VHIM(String channelId, String token) {
        this.channelId = channelId;
        this.token = token;
    }

    public void setOnMessageListener(OnMessageListener listener) {
        this.messageListener = listener;
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
        this.connectListener = listener;
    }

    public void join() {
        synchronized (CHANNELS) {
            List<VHIM> members = CHANNELS.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelId, members);
            }
            if (!members.contains(this)) {
                members.add(this);
            }
        }
        reportState(ConnectServer.State.STATE_CONNECTED);
    }

    public void leave() {
        synchronized (CHANNELS) {
            List<VHIM> members = CHANNELS.get(channelId);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    CHANNELS.remove(channelId);
                }
            }
        }
        reportState(ConnectServer.State.STATE_DISCONNECT);
    }

    /** A chat message: data is the body as {type, text_content, image_urls}. */
    public void sendMsg(IVHMessage message, Callback callback) {
        JSONObject data = new JSONObject();
        IBody body = message.getIBody();
        if (body != null) {
            data.put("type", body.getType());
            data.put("text_content", body.getTextContent());
            if (body.getImageUrls() != null) {
                data.put("image_urls", body.getImageUrls());
            }
        }
        send("service_im", data.toJSONString(), message.getContext(), callback);
    }

    /** A custom message: data is the given text as is. */
    public void sendCustomMsg(String msg, Callback callback) {
        send("service_custom", msg, null, callback);
    }

    private void send(String type, String data, String context, final Callback callback) {
        final List<VHIM> receivers;
        synchronized (CHANNELS) {
            List<VHIM> members = CHANNELS.get(channelId);
            receivers = members != null && members.contains(this) ? new ArrayList<>(members) : null;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (receivers == null) {
            if (callback != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, "not joined to channel " + channelId);
                    }
                });
            }
            return;
        }
        JSONObject envelope = new JSONObject();
        envelope.put("type", type);
        envelope.put("sender_id", token);
        envelope.put("data", data);
        envelope.put("context", context);
        envelope.put("channel", channelId);
        envelope.put("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        envelope.put("msg_id", UUID.randomUUID().toString());
        final String json = envelope.toJSONString();
        for (final VHIM receiver : receivers) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // one that has left meanwhile receives nothing
                    if (receiver.isJoined() && receiver.messageListener != null) {
                        receiver.messageListener.onMessage(json);
                    }
                }
            });
        }
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private boolean isJoined() {
        synchronized (CHANNELS) {
            List<VHIM> members = CHANNELS.get(channelId);
            return members != null && members.contains(this);
        }
    }

    private void reportState(final ConnectServer.State state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onStateChanged(state, 0);
                }
            }
        });
    }
}
