/*
 * Live preview service registered by LivePreviewComponent; it reports a fixed version and service
 * name, and opens LivePreviewActivity with the caller's bundle when a preview is requested.
 */
package com.pelvador.appui.livepreview;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.livepreview.ILivePreviewService;

public class LivePreviewImpl extends BaseServiceImpl implements ILivePreviewService {
    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public String getServiceName() {
        return "live_preview_service";
    }

    @Override
    public void showPreview(Context context, Bundle bundle) {
        LivePreviewActivity.startActivity(context, bundle);
    }
}
