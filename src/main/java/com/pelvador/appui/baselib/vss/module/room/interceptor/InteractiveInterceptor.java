/*
 * Keeps a caller-supplied map of interactive participants in step with IM signalling messages.
 * onMessage switches on the message name, parses the payload from data.getData() as JSON and reads
 * room_join_id as the map key. A connect message inserts or replaces a bean, mute and frame
 * messages flip the audio or video flag of an existing entry, and a disconnect message removes it.
 * The map is shared by reference, so every change is visible to whoever built it, and flag updates
 * for an id only take effect after its connect message.
 */
package com.pelvador.appui.baselib.vss.module.room.interceptor;

import android.text.TextUtils;

import com.pelvador.appui.baselib.vss.data.ResponseImMessageInfo;
import com.pelvador.appui.baselib.vss.module.room.bean.InteractiveUserBean;

import java.util.Map;

import org.json.JSONObject;

public class InteractiveInterceptor  implements IInterceptor{
    /**
     * Shared with the constructor's caller, not copied, and keyed by room_join_id; this class adds
     * no synchronization around it.
     */
    Map<String, InteractiveUserBean> mInteractiveListResponseBeanMap;

    public InteractiveInterceptor(Map<String, InteractiveUserBean> interactiveListResponseBeanMap) {
        this.mInteractiveListResponseBeanMap = interactiveListResponseBeanMap;
    }

    @Override
    public void onMessage(String msg, ResponseImMessageInfo data) {
        // Names not listed here fall through with no change to the map. Each case catches any
        // exception, including JSON parse errors, prints it and leaves the map as it was.
        switch (msg) {
            case "vrtc_connect_success":
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String rtcInId = jsonObject.optString("room_join_id");
                    String nickName = jsonObject.optString("nick_name");
                    // A flag is true only for the exact string "on"; a missing field or any other
                    // value gives false. Example:
                    // {"room_join_id":"u1","vrtc_audio_status":"on","vrtc_video_status":"off"}
                    // stores u1 with audio true and video false.
                    boolean audio =  TextUtils.equals(jsonObject.optString("vrtc_audio_status"),"on");
                    boolean video =  TextUtils.equals(jsonObject.optString("vrtc_video_status"),"on");
                    // A repeated connect for the same id replaces the earlier bean instead of
                    // adding a second one.
                    mInteractiveListResponseBeanMap.put(rtcInId, new InteractiveUserBean(rtcInId, audio ,video ,nickName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "vrtc_mute_cancel":
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String rtcInId = jsonObject.optString("room_join_id");
                    // Mute and frame events for an id with no entry yet are dropped, so they never
                    // create a participant.
                    if (mInteractiveListResponseBeanMap.containsKey(rtcInId)) {
                        mInteractiveListResponseBeanMap.get(rtcInId).audio = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "vrtc_mute":
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String rtcInId = jsonObject.optString("room_join_id");
                    if (mInteractiveListResponseBeanMap.containsKey(rtcInId)) {
                        mInteractiveListResponseBeanMap.get(rtcInId).audio = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "vrtc_frames_forbid":
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String rtcInId = jsonObject.optString("room_join_id");
                    if (mInteractiveListResponseBeanMap.containsKey(rtcInId)) {
                        mInteractiveListResponseBeanMap.get(rtcInId).video = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "vrtc_frames_display":
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String rtcInId = jsonObject.optString("room_join_id");
                    if (mInteractiveListResponseBeanMap.containsKey(rtcInId)) {
                        mInteractiveListResponseBeanMap.get(rtcInId).video = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "vrtc_disconnect_success":
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String rtcInId = jsonObject.optString("room_join_id");
                    // Removing an id that is not present does nothing.
                    mInteractiveListResponseBeanMap.remove(rtcInId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
