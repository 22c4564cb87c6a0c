/*
 * Callbacks a fixed pendant panel receives, one with a list of strings and one with a list of
 * integers, each with a consolePushMessage flag; both default to doing nothing.
 */
package com.pelvador.appui.baselib.service.pendant;

import java.util.List;

/**
 * pendant fixed panel interface
 */
public interface IPendantFixedPanel {
    default void getPendantFixedMessage(List<String> getMessage, boolean consolePushMessage) {}
    default void getDragTouchMessage(List<Integer> list, boolean consolePushMessage) {}

    /**
     * Explicit no-op implementation, used by IPendantFixedPanelView when no pendant service is
     * loaded.
     */
    class SimpleDefaultPendantFixedPanel implements IPendantFixedPanel {
        @Override
        public void getPendantFixedMessage(List<String> getMessage, boolean consolePushMessage) {
        }

        @Override
        public void getDragTouchMessage(List<Integer> list, boolean consolePushMessage) {}
    }
}
