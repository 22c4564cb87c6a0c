/*
 * Keeps a static list of open activities that callers add and remove. finishAll can then close all
 * of them at once; CoreNetCallback uses it when the server answers code 30002.
 */
package com.pelvador.appui.baselib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，用于一次全部关闭
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // A null activity, or one already listed, is skipped, so each activity appears at most
        // once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // A copy, since finishing can lead to removeActivity while iterating.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, so entries whose removeActivity has not run yet are dropped as
        // well.
        activities.clear();
    }
}
