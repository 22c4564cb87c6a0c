/*
 * Receives callbacks from an RTC Room: status codes, errors, streams being added, updated or
 * removed, reconnect attempts, stream mixing results, member refreshes and speak errors.
 */
package com.pelvador.appui.baselib.vss.module.rtc;

import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

/**
 * VssRoom RtcListener
 */
public interface IVssRtcListener {
    /**
     * Room status codes as distinct int constants, so status values can be compared by name.
     */
    int RTC_ROOM_STATUS_DISCONNECTED = 10005;
    int RTC_ROOM_STATUS_ERROR = 10006;
    int RTC_ROOM_STATUS_READY = 10007;
    int RTC_Room_Status_Connected = 10008;

    void roomStatusMessageChange(Room room, int code);

    void onDidError(Room room, Room.VHRoomErrorStatus status, String message);

    void updateStream(Stream stream);

    void removeStream(Stream stream);

    void addStream(Stream stream);

    void onReconnect(int attempt, int maxAttempts);

    void onStreamMixed(JSONObject result);

    void onRefreshMembers(JSONObject msg);

    void onRefreshMemberState();

    void onSpeakError(String errMsg);
}
