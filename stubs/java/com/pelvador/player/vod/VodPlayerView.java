// Stand-in for the maker's on-demand video view: a plain SurfaceView that draws nothing.
package com.pelvador.player.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VodPlayerView extends SurfaceView {

    public VodPlayerView(Context context) {
        super(context);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
