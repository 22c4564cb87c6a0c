/*
 * Listener for danmaku events: timer updates, drawing finished, an item shown and preparation
 * done. SimpleCallback overrides each with empty bodies, so a subclass overrides only what it
 * needs.
 */
package com.pelvador.appui.baselib.service.danmaku;

public interface IDanmakuCallback {
    default void updateTimer(){}

    default void drawingFinished(){}

    default void danmakuShown(IBaseDanmaku danmaku){}

    default void prepared(){}

    class SimpleCallback implements IDanmakuCallback{
        @Override
        public void updateTimer() {

        }

        @Override
        public void drawingFinished() {

        }

        @Override
        public void danmakuShown(IBaseDanmaku danmaku) {

        }

        @Override
        public void prepared() {

        }
    }

}
