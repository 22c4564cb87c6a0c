/*
 * Listener for RTC user actions, named by the two action constants. onUserAction does nothing by
 * default, so implementers override only what they need.
 */
package com.pelvador.appui.baselib.core;

import android.os.Bundle;

/**
 * ================================================
 * RTC 相关事件监听，扩展用
 * ================================================
 */
public interface VRTCListener {

    String userApplyVRTCAction = "userApplyVRTCAction";
    String userCancelVRTCAction = "userCancelVRTCAction";

    default void onUserAction(String action, Bundle b) {
    }
}
