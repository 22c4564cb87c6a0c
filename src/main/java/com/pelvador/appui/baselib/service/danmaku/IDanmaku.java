/*
 * Control contract for a danmaku display: preparing, starting, pausing, resuming, showing, hiding
 * and releasing it, setting its time, adding IBaseDanmaku items and registering an
 * IDanmakuCallback. Each default is a no-op, and the isShown and isPrepared queries report false.
 * SimpleDanmaKu restates those no-ops as a concrete class, which IDanmakuView delegates to when no
 * danmaku service is loaded.
 */
package com.pelvador.appui.baselib.service.danmaku;

public interface IDanmaku {
    default void show(){}

    default void hide(){}

    default boolean isShown(){
        return false;
    }

    default void prepare(){}

    default void showFPS(boolean fps){}

    default void enableDanmakuDrawingCache(boolean enable){}

    default boolean isPrepared(){
        return false;
    }

    default void setTime(long time){}

    default void addDanmaku(IBaseDanmaku danmaku){}

    default void pause(){}

    default void resume(){}

    default void start(){}

    default void release(){}

    default void setCallback(IDanmakuCallback callback){}


    class SimpleDanmaKu implements IDanmaku{

        @Override
        public void show() {

        }

        @Override
        public void hide() {

        }

        /**
         * Always false, so the fallback never reports itself as visible or, below, as prepared.
         */
        @Override
        public boolean isShown() {
            return false;
        }

        @Override
        public void prepare() {

        }

        @Override
        public void showFPS(boolean fps) {

        }

        @Override
        public void enableDanmakuDrawingCache(boolean enable) {

        }

        @Override
        public boolean isPrepared() {
            return false;
        }

        @Override
        public void setTime(long time) {

        }

        @Override
        public void addDanmaku(IBaseDanmaku danmaku) {

        }

        @Override
        public void pause() {

        }

        @Override
        public void resume() {

        }

        @Override
        public void start() {

        }

        @Override
        public void release() {

        }

        @Override
        public void setCallback(IDanmakuCallback callback) {

        }
    }

}
