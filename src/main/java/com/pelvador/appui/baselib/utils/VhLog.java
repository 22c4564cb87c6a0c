/*
 * Debug logging under one fixed tag; a null message prints as null.
 */
package com.pelvador.appui.baselib.utils;

import android.util.Log;

public class VhLog {
    public static final String TAG="pelvador_sdk";
    public static void d(String message) {
        Log.d(TAG, message + "");
    }
}
