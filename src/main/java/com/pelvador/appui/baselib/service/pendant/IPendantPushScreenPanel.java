/*
 * Callback a push screen pendant panel receives with a list of strings and a consolePushMessage
 * flag; the nested class is the explicit no-op used when the pendant service is absent.
 */
package com.pelvador.appui.baselib.service.pendant;

import java.util.List;

/**
 * pendant push screen panel interface
 */
public interface IPendantPushScreenPanel {
    default void getPendantPushScreenMessage(List<String> getMessage, boolean consolePushMessage) {};
    class SimpleDefaultPendantPushScreenPanel implements IPendantPushScreenPanel {
        @Override
        public void getPendantPushScreenMessage(List<String> getMessage, boolean consolePushMessage) {
        }
    }
}
