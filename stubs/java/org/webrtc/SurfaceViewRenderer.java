// Stand-in for the maker's own build of the org.webrtc renderer classes: a renderer view that is
// a plain SurfaceView and draws nothing.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {

    public enum VHRenderViewScalingMode {
        kVHRenderViewScalingModeAspectFit,
        kVHRenderViewScalingModeAspectFill
    }

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the shared render context and the renderer events; both may be null. */
    public void init(Object sharedContext, Object rendererEvents) {
    }

    public void setScalingMode(VHRenderViewScalingMode mode) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void release() {
    }
}
