// Stand-in for the maker's RTC render view: draws nothing; it knows the stream it is added to.
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

public class VHRenderView extends SurfaceViewRenderer {

    /** The stream this view is added to, or null. */
    public Stream stream;

    public VHRenderView(Context context) {
        super(context);
    }

    public VHRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
