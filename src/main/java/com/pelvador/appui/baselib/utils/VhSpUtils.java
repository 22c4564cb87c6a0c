/*
 * Reads and writes strings in one private SharedPreferences file named "vh_sp". Each call opens it
 * through the application context, so callers with any Context share the same file.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class VhSpUtils {
    private static final String FILE_NAME = "vh_sp";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static String get(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        // apply() updates memory at once, so a get right after sees the new value, but the disk
        // write happens later and its failure is not reported.
        sp(context).edit().putString(key, value).apply();
    }
}
