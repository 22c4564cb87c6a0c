package com.pelvador.appui.baselib.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 日志工具类，所有的日志打印都应该用这个类，通过开关控制日志是否输出
 */
public class LogUtils {

    /**
     * log 日志的前缀
     */
    private static final String LOG_TAG = "PELVADOR";
    /**
     * 标志 用于控制 log 日志的显示与否
     */
    private static boolean logEnable = false;

    /**
     * Logging is forced on whenever a "pelvadorTest" directory exists in external storage, whatever
     * enable says. The check runs only when this is called. Until then logging is off.
     */
    public static void setEnable(boolean enable) {
        logEnable = enable;
        File pelvador = new File(Environment.getExternalStorageDirectory(), "pelvadorTest");
        if (pelvador.exists()) {
            logEnable = true;
        }
    }

    public static void v(String tag, String message) {

        if (logEnable) {
            // Every message goes out under the one tag PELVADOR, with the caller's tag inside the
            // text.
            Log.v(LOG_TAG, formatLog(tag, message));
        }
    }

    public static void i(String tag, String message) {
        if (logEnable) {
            Log.i(LOG_TAG, formatLog(tag, message));
        }
    }

    public static void w(String tag, String message) {
        if (logEnable) {
            Log.w(LOG_TAG, formatLog(tag, message));
        }
    }

    public static void d(String tag, String message) {
        if (logEnable) {
            Log.d(LOG_TAG, formatLog(tag, message));
        }
    }

    public static void e(String tag, String message) {
        if (logEnable) {
            Log.e(LOG_TAG, formatLog(tag, message));
        }

    }

    /**
     * 打印 msg
     *
     * @param msg
     */
    public static void e(String msg) {
        e("%s", msg);
    }


    private static String formatLog(String tag, String message) {
        // Produces e.g. "Chat_pid1234  message".
        return String.format("%s_pid%s  %s", tag, android.os.Process.myPid(), message);

    }
}
