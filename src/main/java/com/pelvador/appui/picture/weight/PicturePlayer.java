/*
 * Keeps one process-wide holder for a live player, its video view and a resolution list, so
 * playback state outlives the screens that show it. getVHVideoPlayerView lazily creates a view,
 * and getPlayer lazily builds the live player around the view it is first given, wiring in the
 * inner listener. The release methods tear this state down at three depths: everything, players
 * only, or the live view only. The public isPlaying flag is shared state that both
 * player-releasing paths reset to false.
 */
package com.pelvador.appui.picture.weight;

import android.content.Context;

import com.pelvador.appui.baselib.M;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vod.VHVodPlayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class  PicturePlayer {
    private VHLivePlayer livePlayer;
    private VHVodPlayer vodPlayer;
    private Context context;
    private VHVideoPlayerView liveView;
    private VodPlayerView vodView;
    VHVideoPlayerView vhVideoPlayerView;
    public boolean isPlaying = false;

    private static PicturePlayer instance;
    public String  floatingIlId;
    private PicturePlayer() {
    }

    /**
     * Lazy singleton: the second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static PicturePlayer getInstance() {
        if (instance == null) {
            synchronized (PicturePlayer.class) {
                if (instance == null) {
                    instance = new PicturePlayer();
                }
            }
        }
        return instance;
    }
    private VHLivePlayer mPlayer;
    /**
     * The player is built only once, so the draw mode is applied only to the view passed on that
     * first call; later calls ignore their argument and return the same player until a release
     * clears it.
     */
    public VHLivePlayer getPlayer(VHVideoPlayerView mVideoPlayer) {
        if(null == mPlayer){
            mVideoPlayer.setDrawMode(1);
            mPlayer = new VHLivePlayer.Builder()
                    .videoPlayer(mVideoPlayer)
                    .listener(new MyPlayListener())
                    .build();
        }
        return  mPlayer;
    }

    /**
     * Created once and reused, so callers that attach it to a layout share the same view object.
     */
    public VHVideoPlayerView getVHVideoPlayerView() {
        if (vhVideoPlayerView == null) {
            vhVideoPlayerView =  new VHVideoPlayerView(M.context);
        }
        return vhVideoPlayerView;
    }
    private List<String> dpis;

    public void setDpis(List<String> dpis){
        this.dpis = dpis;
    }

    public List<String> getDpis(){
        return  dpis;
    }

    /**
     * Full teardown: each player is stopped before it is released, then nulled so the lazy getters
     * build fresh ones. The vod view is only dropped, not released.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (livePlayer != null) {
            livePlayer.stop();
            livePlayer.release();
            livePlayer = null;
        }
        if (liveView != null) {
            liveView.release();
            liveView = null;
        }
        if (vodPlayer != null) {
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
        if (vodView != null) {
            vodView = null;
        }

        isPlaying = false;
    }

    /**
     * Stops and frees the players but keeps liveView, so a view still attached to a layout can be
     * reused by a new player.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (livePlayer != null) {
            livePlayer.stop();
            livePlayer.release();
            livePlayer = null;
        }
        isPlaying = false;
    }


    /**
     * Frees only the live view; it does not touch the players or the isPlaying flag.
     */
    public void releaseView() {
        if (liveView != null) {
            liveView.release();
            liveView = null;
        }
    }

    private class MyPlayListener implements VHPlayerListener {
        @Override
        public void onStateChanged(Constants.State state) {
            switch (state) {
                case READY:
                    break;
                case BUFFERING:
                    break;
                case PLAYING:
                    break;
                case IDLE:
                    break;
            }
        }

        @Override
        public void onError(int errorCode, int innerCode, String msg) {

        }

        @Override
        public void onEvent(int code, String info) {
            switch (code) {
                // list of supported resolutions as a JSON array
                case -261:
                    try {
                        JSONArray  jsonArray = new JSONArray(info);
                        // Keys are resolution names, so a name repeated in the array collapses to
                        // one entry.
                        HashMap<String,Integer> hashMap = new HashMap<>();

                        for (int i = 0;i<jsonArray.length();i++){
                            String dpi = (String) jsonArray.opt(i);
                            hashMap.put(dpi,1);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is caught and only logged, so that event is skipped.
                        e.printStackTrace();
                    }

                    break;
            }
        }


    }
}
