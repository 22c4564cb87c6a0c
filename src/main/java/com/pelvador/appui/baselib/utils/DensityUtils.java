/*
 * Converts dp to pixels with TypedValue.applyDimension and reads screen sizes. The overloads
 * without a Context use Resources.getSystem() display metrics, not an app's resources.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp / 屏幕尺寸换算
 */
public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        // For example, 10dp at density 3.0 gives 30.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10.4 gives 10
        // and 10.6 gives 11.
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // Unlike getScreenWidth, this reads the context's metrics.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
