/*
 * Contract for the like service: sending a like count for a room, and building press and touch
 * like panels. The panel factories default to the no-op Simple views, so the defaults never return
 * null.
 */
package com.pelvador.appui.baselib.service.like;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.vss.CallBack;

public interface ILikeService extends IBaseService {

    default void sendLike(String num, String room_id, CallBack callBack){
    }

    default IPressLikeView createPressLikePanel(Context activityContext, AttributeSet attrs, int defStyleAttr) {
        return new IPressLikeView.SimplePressLikeView();
    }
    default ITouchLikeView createTouchLikePanel(Context activityContext, AttributeSet attrs, int defStyleAttr) {
       return new ITouchLikeView.SimpleTouchLikeView();
    }
}
