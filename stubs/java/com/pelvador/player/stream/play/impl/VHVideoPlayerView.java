// Stand-in for the maker's live video view: a plain View that draws nothing.
package com.pelvador.player.stream.play.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class VHVideoPlayerView extends View {

    public VHVideoPlayerView(Context context) {
        super(context);
    }

    public VHVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1 fill, 2 fit top and bottom, 3 fit left and right; nothing is drawn. */
    public void setDrawMode(int mode) {
    }

    public void setWaterMark(Bitmap waterMark) {
    }

    public void release() {
    }
}
