/*
 * Declares the photo-sign component's service contract. Both hooks default to no-ops, so an
 * implementation overrides only what it needs.
 */
package com.pelvador.appui.baselib.service.photosign;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IPhotoSignService extends IBaseService
{
    default void popUserPhotoSignDialog(Context uiContext, Object mCameraPicker, Bundle bundle)
    {
    }


    default void liveOver(){}
}
