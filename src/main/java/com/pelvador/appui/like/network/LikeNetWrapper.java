/*
 * Single entry point for sending a like: it turns the bean into a body with getRequestBody, calls
 * LikeApi, maps the ResponseJe<String> to a String through ResponseTransformer, and applies the
 * scheduler provider's threading.
 */
package com.pelvador.appui.like.network;

import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;
import com.pelvador.appui.like.been.LikeRequestBean;

import io.reactivex.Observable;

public class LikeNetWrapper {

    public static Observable<String> sendLike(LikeRequestBean requestBean) {
        return LikeNetHelper.getInstance().getService().
                sendLike(requestBean.getRequestBody())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers());
    }
}
