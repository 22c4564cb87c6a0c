// Stand-in for the maker's interactive (RTC) engine: sends and receives no media. init succeeds,
// enterRoom connects (status Connected, then onDidConnect with the user's attributes), publish
// reports the local stream as published, unpublish as unpublished; release ends the session.
// Reports come on the main thread.
package com.pelvador.ilss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VHInteractive {

    public interface InitCallback {
        void onSuccess();

        void onFailure(int errorCode, String errorMsg);
    }

    public interface OnMessageListener {
        void onMessage(JSONObject message);

        void onRefreshMembers(JSONObject message);

        void onRefreshMemberState();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Room.RoomDelegate delegate;
    private Room room;
    private Stream localStream;
    private boolean published;

    public VHInteractive(Context context, Room.RoomDelegate delegate) {
        this.delegate = delegate;
    }

    public void setListener(Room.RoomDelegate delegate) {
        this.delegate = delegate;
        if (room != null) {
            room.setDelegate(delegate);
        }
    }

    /** Member messages: this stand-in has no other members, so none are sent. */
    public void setOnMessageListener(OnMessageListener listener) {
    }

    /** Connection changes: the stand-in never loses its connection. */
    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
    }

    public void init(String inavId, String accessToken, String roomId, final InitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** attributes: JSON text of the joining user ({join_uid, join_uname, join_role}). */
    public void enterRoom(String attributes) {
        room = new Room(delegate);
        final Room entered = room;
        final JSONObject message = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("attributes", attributes);
            user.put("id", new JSONObject(attributes).optString("join_uid"));
            message.put("user", user);
        } catch (JSONException e) {
            // attributes that are no JSON go without an id
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null && room == entered) {
                    delegate.onDidChangeStatus(entered, Room.VHRoomStatus.VHRoomStatusConnected);
                    delegate.onDidConnect(entered, message);
                }
            }
        });
    }

    public Stream createLocalStream(JSONObject option, String attributes) {
        localStream = new Stream(true, option, attributes);
        return localStream;
    }

    /** Publishing is open to whoever has made a local stream. */
    public boolean isInviteAvailable() {
        return localStream != null;
    }

    public void publish() {
        if (room == null || localStream == null || published) {
            return;
        }
        published = true;
        reportStream(true);
    }

    public void unpublish() {
        if (room == null || localStream == null || !published) {
            return;
        }
        published = false;
        reportStream(false);
    }

    /**
     * Starts (1) or stops (2) the room's broadcast; the callback, if any, gets an empty 200
     * answer on the main thread.
     */
    public void broadcastRoom(int status, final Callback callback) {
        if (callback == null) {
            return;
        }
        final Response response = new Response.Builder()
                .request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(null, ""))
                .build();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(null, response);
                } catch (IOException e) {
                    callback.onFailure(null, e);
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (room != null) {
            room.setDelegate(null);
        }
        room = null;
        localStream = null;
        published = false;
        delegate = null;
    }

    private void reportStream(final boolean publish) {
        final Room r = room;
        final Stream s = localStream;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null || room != r) {
                    return;
                }
                if (publish) {
                    delegate.onDidPublishStream(r, s);
                } else {
                    delegate.onDidUnPublishStream(r, s);
                }
            }
        });
    }
}
