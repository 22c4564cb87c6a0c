/*
 * Gives one shared access point to the live preview service. getInstance returns the instance
 * built by the singleton's create method. showPreview forwards to the service held by
 * SimpleManager and does nothing when no service is present.
 */
package com.pelvador.appui.baselib.service.livepreview;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public class LivePreviewManager extends SimpleManager<ILivePreviewService> {
    private static final Singleton<LivePreviewManager> LIVE_PREVIEW_MANAGER = new Singleton<LivePreviewManager>() {
        @Override
        protected LivePreviewManager create() {
            return new LivePreviewManager();
        }
    };

    public static LivePreviewManager getInstance() {
        return LIVE_PREVIEW_MANAGER.get();
    }

    @Override
    public String getComponentsName() {
        // Component name this manager reports through the SimpleManager contract; changing it
        // changes the name the base class sees.
        return "live_preview_service";
    }

    public void showPreview(Context context, Bundle option) {
        // Without a service the call is dropped, so callers get no signal that no preview was
        // shown.
        if (service != null) {
            service.showPreview(context, option);
        }
    }


}
