// Stand-in for the maker's own build of the org.webrtc renderer classes: only the scaling type.
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FILL
    }
}
