/*
 * Singleton front for the photo-sign service. It is registered under the component name
 * "photo_sign" and forwards live-end notices to the inherited service when one is set.
 */
package com.pelvador.appui.baselib.service.photosign;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public class PhotoSignManager extends SimpleManager<IPhotoSignService>
{
    /**
     * Bundle keys for a photo-sign record's id, number, time and image. They are not final, so
     * reassigning one changes every later lookup.
     */
    public static String BUNDLE_KEY_PHOTO_SIGN_ID = "bundle_key_photo_sign_id";
    public static String BUNDLE_KEY_PHOTO_SIGN_NUM = "bundle_key_photo_sign_num";
    public static String BUNDLE_KEY_PHOTO_SIGN_TIME = "bundle_key_photo_sign_time";
    public static String BUNDLE_KEY_PHOTO_SIGN_IMAGE = "bundle_key_photo_sign_image";

    public static PhotoSignManager getInstance()
    {
        return MEMBER_MANAGER.get();
    }

    private static final Singleton<PhotoSignManager> MEMBER_MANAGER = new Singleton<PhotoSignManager>()
    {
        @Override
        protected PhotoSignManager create()
        {
            return new PhotoSignManager();
        }
    };

    @Override
    public String getComponentsName()
    {
        return "photo_sign";
    }

    /**
     * Forwards only when the service is set; with no service the call does nothing.
     */
    public void liveOver()
    {
        if (null != service)
        {
            service.liveOver();
        }
    }


}
