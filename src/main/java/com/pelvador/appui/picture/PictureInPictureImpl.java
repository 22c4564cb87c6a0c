/*
 * Implements the picture-in-picture service. It hands out a small FrameLayout panel that shows or
 * hides itself, and starts a floating service for live or on-demand playback by copying the room,
 * token and pause values from the caller's Bundle into the service Intent. It stops both floating
 * services together and clears the shared havePicture flag.
 */
package com.pelvador.appui.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPicturePanel;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPictureService;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.picture.service.FloatingService;
import com.pelvador.appui.picture.service.VodFloatingService;

public class PictureInPictureImpl extends BaseServiceImpl implements IPictureInPictureService {
    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public String getServiceName() {
        return "picture_in_picture_service";
    }

    @Override
    public IPictureInPicturePanel showOrHidePicture(Context activityContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        // A new panel is built on every call; attrs and defStyleAttr are ignored, so only the
        // context shapes it.
        return new PicturePanel(activityContext);
    }

    /** 小窗面板：显示或隐藏自身 */
    static class PicturePanel extends FrameLayout implements IPictureInPicturePanel {
        PicturePanel(Context context) {
            super(context);
        }

        @Override
        public void showPicture(Context uiContext) {
            setVisibility(VISIBLE);
        }

        @Override
        public void hidePicture(Context uiContext) {
            setVisibility(GONE);
        }
    }

    @Override
    public void startFloating(Activity activity, Bundle bundle) {
        Intent service = new Intent(activity, FloatingService.class);
        // A missing key reads as a null string or as false from the Bundle, so a Bundle lacking
        // these keys still starts the service.
        service.putExtra("roomId", bundle.getString("roomId"));
        service.putExtra("accessToken", bundle.getString("accessToken"));
        service.putExtra("pause", bundle.getBoolean("pause"));
        activity.startService(service);
    }

    @Override
    public void startVodFloating(Activity activity, Bundle bundle) {
        Intent service = new Intent(activity, VodFloatingService.class);
        service.putExtra("roomId", bundle.getString("roomId"));
        service.putExtra("accessToken", bundle.getString("accessToken"));
        service.putExtra("pause", bundle.getBoolean("pause"));
        // The extra is keyed seekPostion, spelled this way in both the Bundle and the Intent, so
        // the service reading it must use the same key; an absent value reads as 0.
        service.putExtra("seekPostion", bundle.getLong("seekPostion"));
        activity.startService(service);
    }

    @Override
    public void stopService(Context activity) {
        // The flag is cleared first, then both services are stopped because either may be running;
        // stopping one that is not running has no effect.
        PictureInPictureConstance.havePicture = false;
        Intent toFloating = new Intent(activity, FloatingService.class);
        activity.stopService(toFloating);
        Intent toFloating1 = new Intent(activity, VodFloatingService.class);
        activity.stopService(toFloating1);
    }
}
