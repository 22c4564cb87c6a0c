// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed animation, reduced to its length.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int fps;
    final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    long durationMillis() {
        return frames * 1000L / fps;
    }
}
