// Stand-in for the maker's RTC stream: carries no media; it keeps its ids, options, attributes,
// mute state and the render views it is added to.
package com.pelvador.vhallrtc.client;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Stream {

    public enum PelvadorFrameResolutionValue {
        PelvadorFrameResolution480x360(1),
        PelvadorFrameResolution640x480(2);

        private final int value;

        PelvadorFrameResolutionValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PelvadorStreamType {
        PelvadorStreamTypeAudioAndVideo(2);

        private final int value;

        PelvadorStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String userId;
    public String streamId = UUID.randomUUID().toString();
    public JSONObject streamOption;
    public boolean isLocal;
    /** Mute state of a local stream: {"audio": bool, "video": bool}, true = muted. */
    public JSONObject muteStream;
    /** Mute state of a remote stream, as muteStream. */
    public JSONObject remoteMuteStream;

    private final String attributes;
    private final List<VHRenderView> renderViews = new ArrayList<>();

    public Stream(boolean isLocal, JSONObject option, String attributes) {
        this.isLocal = isLocal;
        this.streamOption = option == null ? new JSONObject() : option;
        this.attributes = attributes;
        JSONObject mute = new JSONObject();
        try {
            mute.put("audio", false);
            mute.put("video", false);
        } catch (JSONException e) {
            // cannot happen with these keys
        }
        if (isLocal) {
            muteStream = mute;
        } else {
            remoteMuteStream = mute;
        }
    }

    public String getAttributes() {
        return attributes;
    }

    public int getStreamType() {
        return streamOption.optInt("streamType", PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
    }

    public void addRenderView(VHRenderView view) {
        if (view != null && !renderViews.contains(view)) {
            renderViews.add(view);
            view.stream = this;
        }
    }

    public void removeRenderView(VHRenderView view) {
        if (renderViews.remove(view)) {
            view.stream = null;
        }
    }

    public void removeAllRenderView() {
        for (VHRenderView view : renderViews) {
            view.stream = null;
        }
        renderViews.clear();
    }

    public void switchCamera() {
    }

    public void stopStats() {
    }

    public void dispose() {
        removeAllRenderView();
    }

    /** The callback of the mute calls is not used (may be null). */
    public void muteAudio(Object callback) {
        setMuted("audio", true);
    }

    public void unmuteAudio(Object callback) {
        setMuted("audio", false);
    }

    public void muteVideo(Object callback) {
        setMuted("video", true);
    }

    public void unmuteVideo(Object callback) {
        setMuted("video", false);
    }

    private void setMuted(String key, boolean muted) {
        JSONObject mute = isLocal ? muteStream : remoteMuteStream;
        try {
            mute.put(key, muted);
        } catch (JSONException e) {
            // cannot happen with these keys
        }
    }
}
