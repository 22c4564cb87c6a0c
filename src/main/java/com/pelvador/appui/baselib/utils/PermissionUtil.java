/*
 * Reports whether the app may show notifications. On Android O and later it checks that the
 * overall importance is not IMPORTANCE_NONE, where importance is the only thing read. Before O it
 * uses areNotificationsEnabled.
 */
package com.pelvador.appui.baselib.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtil {
    /**
     * 检查通知权限是否开启
     */
    public static boolean isPermissionOpen(Context context) {
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationManagerCompat.from(context).getImportance() : 0;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? importance != NotificationManager.IMPORTANCE_NONE : NotificationManagerCompat.from(context)
                .areNotificationsEnabled();
    }
}
