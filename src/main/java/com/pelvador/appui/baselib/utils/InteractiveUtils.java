/*
 * Tells whether a stream is sending audio or video by reading its mute-state JSON: muteStream for
 * a local stream and remoteMuteStream for a remote one, where a true flag means that track is
 * muted.
 */
package com.pelvador.appui.baselib.utils;

import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

public class InteractiveUtils {
    /**
     * 是否有音频
     * @param stream
     * @return
     */
    public static boolean hasAudio(Stream stream) {
        JSONObject streamJson = null;
        if (stream.isLocal) {
            streamJson = stream.muteStream;
        } else {
            streamJson = stream.remoteMuteStream;
        }

        // A missing flag counts as not muted, so an empty JSON object gives true, while no JSON at
        // all gives false.
        if (streamJson != null) {
            return !streamJson.optBoolean("audio", false);
        } else {
            return false;
        }
    }
    /**
     * 是否有视频
     * @param stream
     * @return
     */
    public static boolean hasVideo(Stream stream) {
        JSONObject streamJson = null;
        if (stream.isLocal) {
            streamJson = stream.muteStream;
        } else {
            streamJson = stream.remoteMuteStream;
        }

        if (streamJson != null) {
            return !streamJson.optBoolean("video", false);

        }
        return false;
    }
}
