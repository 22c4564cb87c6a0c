/*
 * Like service whose sendLike posts a like count for a room through LikeNetWrapper and passes the
 * result or error to the caller's callback. The two factory methods build the press-style and
 * touch-style like views, and the version string is fixed.
 */
package com.pelvador.appui.like;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.like.ILikeService;
import com.pelvador.appui.baselib.service.like.IPressLikeView;
import com.pelvador.appui.baselib.service.like.ITouchLikeView;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.like.been.LikeRequestBean;
import com.pelvador.appui.like.network.LikeNetWrapper;
import com.pelvador.appui.like.ui.PressLikeTouchView;
import com.pelvador.appui.like.ui.PressLikeView;

import io.reactivex.functions.Consumer;

public class LikeImpl extends BaseServiceImpl implements ILikeService {
    @Override
    public String getVersion() {
        return "1.2.9";
    }


    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped, so this
     * request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendLike(String num, String room_id, final CallBack callBack) {
        LikeNetWrapper.sendLike(new LikeRequestBean(num, room_id)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // A null callBack is allowed; the result is then dropped.
                if (callBack != null) {
                    callBack.onSuccess(s);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) {
                    // Any error the observable emits is reported with code -1 and the throwable's
                    // message, which may be null.
                    callBack.onError(-1,throwable.getMessage());
                }
            }
        });
    }


    @Override
    public IPressLikeView createPressLikePanel(Context activityContext, AttributeSet attrs, int defStyleAttr) {
        // Both factories return a new view per call built from the given context, attributes and
        // style.
        return new PressLikeView(activityContext, attrs, defStyleAttr);
    }

    @Override
    public ITouchLikeView createTouchLikePanel(Context activityContext, AttributeSet attrs, int defStyleAttr) {
        return new PressLikeTouchView(activityContext, attrs, defStyleAttr);
    }
}
