// Stand-in for the maker's RTC room: no remote peers; it reports its events to the delegate on
// the main thread.
package com.pelvador.vhallrtc.client;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Room {

    public enum VHRoomStatus {
        VHRoomStatusReady,
        VHRoomStatusConnected,
        VHRoomStatusDisconnected,
        VHRoomStatusError
    }

    public enum VHRoomErrorStatus {
    }

    public interface RoomDelegate {
        void onDidError(Room room, VHRoomErrorStatus status, String message);

        void onDidConnect(Room room, JSONObject message);

        void onDidAddStream(Room room, Stream stream);

        void onDidRemoveStream(Room room, Stream stream);

        void onReconnect(int errCode, int reconnectionTime);

        void onDidPublishStream(Room room, Stream stream);

        void onDidUnPublishStream(Room room, Stream stream);

        void onDidSubscribeStream(Room room, Stream stream);

        void onDidUnSubscribeStream(Room room, Stream stream);

        void onDidChangeStatus(Room room, VHRoomStatus status);

        void onDidUpdateOfStream(Stream stream, JSONObject message);

        void onStreamMixed(JSONObject message);
    }

    private RoomDelegate delegate;

    public Room(RoomDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(RoomDelegate delegate) {
        this.delegate = delegate;
    }

    /** Remote streams in the room: none, as there are no peers. */
    public List<Stream> getRemoteStreams() {
        return new ArrayList<>();
    }

    public void subscribe(final Stream stream) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onDidSubscribeStream(Room.this, stream);
                }
            }
        });
    }
}
