/*
 * Singleton front for the picture-in-picture service; it forwards panel, floating and stop calls
 * to the inherited service when one is set. Starting a float also records the launching activity.
 * An application-wide lifecycle listener, added once, clears that record when the activity is
 * destroyed, so againFloating restarts the window only while the activity lives.
 * checkFloatingPermission asks the user for overlay permission through a dialog and reports the
 * outcome through a callback.
 */
package com.pelvador.appui.baselib.service.pictureinpicture;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.callback.VhCallBack;
import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.baselib.utils.Singleton;

public class PictureInPictureManager extends SimpleManager<IPictureInPictureService>
{
    public static PictureInPictureManager getInstance()
    {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    private static final Singleton<PictureInPictureManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<PictureInPictureManager>()
    {
        @Override
        protected PictureInPictureManager create()
        {
            return new PictureInPictureManager();
        }
    };

    /**
     * Private, so instances come only from the singleton holder.
     */
    private PictureInPictureManager()
    {

    }

    @Override
    public String getComponentsName()
    {
        return "picture_in_picture_service";
    }

    /**
     * Returns null when no service is set; IPicureInPicturePanelView checks isLoaded before
     * calling this.
     */
    public IPictureInPicturePanel showOrHidePicture(Context uiContext, AttributeSet attrs, int defStyleAttr)
    {
        if (null != service)
        {
            return service.showOrHidePicture(uiContext,attrs,defStyleAttr);
        }
        return null;
    }

    private Activity activity;

    private boolean lifecycleRegistered;

    /**
     * Stores the activity first, even when it is null. The listener is registered only once, on
     * the first non-null activity's Application; later calls just swap the reference. Example:
     * floating from A and then from B keeps one listener, and destroying A leaves B tracked
     * because the listener compares by identity.
     */
    private void trackActivity(Activity activity)
    {
        this.activity = activity;
        if (activity == null || lifecycleRegistered)
            return;
        lifecycleRegistered = true;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) { }

            @Override
            public void onActivityStarted(Activity a) { }

            @Override
            public void onActivityResumed(Activity a) { }

            @Override
            public void onActivityPaused(Activity a) { }

            @Override
            public void onActivityStopped(Activity a) { }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == PictureInPictureManager.this.activity)
                    PictureInPictureManager.this.activity = null;
            }
        });
    }

    /**
     * Does nothing once the tracked activity is gone. Otherwise it closes the current window
     * through VhSdk and starts a fresh one with "pause" false, which re-tracks the same activity.
     */
    public void againFloating() {
        if (activity==null)
            return;
        VhSdk.getInstance().closePIPView(activity);
        Bundle bundle = new Bundle();
        bundle.putBoolean("pause", false);
        PictureInPictureManager.getInstance().startFloating(activity, bundle);
    }
    public void startFloating(Activity activity, Bundle bundle)
    {
        trackActivity(activity);
        if (null != service)
        {
            service.startFloating(activity,bundle);
        }
    }

    public void startVodFloating(Activity activity, Bundle bundle){
        trackActivity(activity);
        if (null != service)
        {
            service.startVodFloating(activity,bundle);
        }
    }



    /**
     * Leaves the tracked activity in place, so againFloating can still restart after a stop.
     */
    public void stopService(Context activity)
    {
        if (null != service)
        {
            service.stopService(activity);
        }
    }

    /**
     * Reports true at once when the permission is already held. Otherwise it shows a confirmation
     * dialog. Accepting sets getFloatPermission and requests the permission; the result clears the
     * flag and is passed on. Declining reports false.
     */
    public void checkFloatingPermission(IPictureInPictureListener.CheckFloatPermissionCallback callback, Activity context) {
        if (PermissionUtils.checkPermission(context)){
            callback.callback(true);
        }else{
            Log.e("===requestPermission","requestPermission");
            // While a request is pending, this call returns without ever invoking its callback.
            if (getFloatPermission)return;
            DialogUtils.showAdidasDialog(context, "直播小窗需要在应用中设置开启悬浮权限，是否前往开启权限？", "不开启", "去开启", false, new VhCallBack() {
                @Override
                public void success() {
                    getFloatPermission = true;
                    PermissionUtils.requestPermission(context, new OnPermissionResult() {
                        @Override
                        public void permissionResult(boolean isOpen) {
                            getFloatPermission = false;
                            callback.callback(isOpen);
                        }
                    });
                }

                @Override
                public void error(String msg) {
                    callback.callback(false);
                }
            });

        }
    }

    /**
     * True from the moment the user accepts the dialog until the permission result arrives.
     */
    boolean getFloatPermission;
}
