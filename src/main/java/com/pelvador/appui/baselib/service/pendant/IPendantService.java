package com.pelvador.appui.baselib.service.pendant;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBaseService;

/**
 * Supplies the pendant panels. Both defaults return null, and the panel views add the result as a
 * child View, so implementations must return View subclasses.
 */
public interface IPendantService extends IBaseService {

    /**
     * pendant push screen interface
     *
     * @param activityContext activity context
     * @param attrs set attrs
     * @param defaultStyle style
     */
    default IPendantPushScreenPanel getPendantPushScreenMessage(Context activityContext, @Nullable AttributeSet attrs, int defaultStyle) {
        return null;
    }

    /**
     * pendant fixed interface
     *
     * @param activityContext activity context
     * @param attrs set attrs
     * @param defaultStyle style
     */
    default IPendantFixedPanel getPendantFixedMessage(Context activityContext, @Nullable AttributeSet attrs, int defaultStyle) {
        return null;
    }
}
