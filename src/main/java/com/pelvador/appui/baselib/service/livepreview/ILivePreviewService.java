/*
 * Contract for a service that shows a live preview from a context and a Bundle of options; the
 * default implementation does nothing.
 */
package com.pelvador.appui.baselib.service.livepreview;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface ILivePreviewService extends IBaseService {
    default void showPreview(Context context, Bundle option)
    {}
}
