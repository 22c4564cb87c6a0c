// Stand-in for EasyFloat's PermissionUtils: checks the overlay ("draw over other apps") permission
// and requests it through the system settings screen, reporting the outcome to OnPermissionResult.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class PermissionUtils {
    private static final int REQUEST_CODE = 0x7f0a;
    private static final String TAG = "easyfloat.permission";
    // One request at a time; kept static so it survives the activity being recreated meanwhile.
    private static OnPermissionResult pending;

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the overlay settings for this package; the result comes when the user returns. */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        pending = result;
        activity.getFragmentManager().beginTransaction()
                .add(new RequestFragment(), TAG)
                .commitAllowingStateLoss();
    }

    private static void deliver(Context context) {
        OnPermissionResult result = pending;
        pending = null;
        if (result != null) {
            result.permissionResult(checkPermission(context));
        }
    }

    /** Headless fragment that starts the settings screen and waits for its result. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends android.app.Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            deliver(activity);
        }
    }
}
