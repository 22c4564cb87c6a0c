/*
 * Contract for a touch-like panel: room id, trigger callback and image choice, all no-ops by
 * default. SimpleTouchLikeView is the fallback used when the like component is absent; it
 * overrides two of the methods with further no-ops.
 */
package com.pelvador.appui.baselib.service.like;

public interface ITouchLikeView  {
    default void setTouchLikeCallBack(ITouchLikeCallBack touchLikeCallBack) {

    }


    default void setRoomId(String roomId) {
    }

    default void changeImage(String assetsName) {

    }

    class SimpleTouchLikeView implements ITouchLikeView{
        @Override
        public void setTouchLikeCallBack(ITouchLikeCallBack touchLikeCallBack) {

        }

        @Override
        public void changeImage(String assetsName) {
        }
    }


}
