// Stand-in for SVGAPlayer's SVGAParser: decodes nothing; it hands back an entity for the named
// asset on the main thread, as a finished parse would.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {
    // Length given to every entity: one second at 24 fps.
    private static final int FPS = 24;
    private static final int FRAMES = 24;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void parse(final String assetsName, final ParseCompletion callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity(FPS, FRAMES));
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
