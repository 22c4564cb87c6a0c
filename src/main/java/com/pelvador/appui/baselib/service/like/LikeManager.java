/*
 * Lazily created single manager for the like component. sendLike and the two panel factories go to
 * the ILikeService held by SimpleManager. Without a service, sendLike does nothing and the
 * factories return the no-op Simple views.
 */
package com.pelvador.appui.baselib.service.like;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.vss.CallBack;

public class LikeManager extends SimpleManager<ILikeService> {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile LikeManager manager;

    public static LikeManager getInstance() {
        if (null == manager) {
            synchronized (LikeManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (null == manager) {
                    manager = new LikeManager();
                }
            }
        }
        return manager;
    }

    @Override
    public String getComponentsName() {
        return "like";
    }

    /**
     * callBack is never invoked when service is null, so a caller waiting on it gets no reply.
     */
    public void sendLike(String num, String room_id, CallBack callBack) {
        if (service != null) {
            service.sendLike(num, room_id, callBack);
        }
    }


    public IPressLikeView createPressLikePanel(Context activityContext, AttributeSet attrs, int defStyleAttr) {
        if (service != null) {
            return service.createPressLikePanel(activityContext, attrs, defStyleAttr);
        }
        return new IPressLikeView.SimplePressLikeView();
    }

    public ITouchLikeView createTouchLikePanel(Context activityContext, AttributeSet attrs, int defStyleAttr) {
        if (service != null) {
            return service.createTouchLikePanel(activityContext, attrs, defStyleAttr);
        }
        return new ITouchLikeView.SimpleTouchLikeView();
    }
}
