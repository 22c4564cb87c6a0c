/*
 * Callback for keyboard open and close events, each given a type string and a Bundle;
 * SimpleInputListener implements both as no-ops.
 */
package com.pelvador.appui.baselib.service.chat;

import android.os.Bundle;

public interface IInputListener {

    String KEY_CONTENT = "content";

    public default void onKeyBordOpen(String type, Bundle bundle){};

    public default void onKeyBordClose(String type, Bundle bundle){};

    static class SimpleInputListener implements IInputListener {

        @Override
        public void onKeyBordOpen(String type, Bundle bundle) {

        }

        @Override
        public void onKeyBordClose(String type, Bundle bundle) {

        }
    }
}
