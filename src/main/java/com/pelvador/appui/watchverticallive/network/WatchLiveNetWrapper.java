/*
 * Two requests of the watch page. apply posts the entered room's token and id through ApiFactory's
 * API, unwraps the result with ResponseTransformer, moves it across threads with
 * SchedulerProvider, and reports to a CallBack. getPendantFixedMessage wraps VHNetApi's
 * callback-style post in an Observable that emits the pendant once and completes, or signals an
 * ApiException. The only shared state read is BasePelvadorVssHttp's static token and room id, and
 * only apply reads them.
 */
package com.pelvador.appui.watchverticallive.network;

import com.pelvador.appui.baselib.net.utils.BaseNetwork;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.api.ApiFactory;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.utils.exception.ApiException;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;
import com.pelvador.appui.watchverticallive.network.bean.RequestPendantFixedDateBean;
import com.pelvador.appui.watchverticallive.network.bean.ResponsePendantFixedMessageBean;
import com.pelvador.httpclient.api.VHNetApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Requests of the live watch page.
 */
public class WatchLiveNetWrapper {

    /**
     * Fixed pendant of the room, on the Cloud host.
     */
    public static final String PENDANT_FIXED_MESSAGE = "/api/pendant/getFixedMessage";

    /**
     * Raises the hand in the entered room (vss inav/apply with its vss_token and room_id).
     */
    public static void apply(final CallBack<String> callBack) {
        // A missing token or room id is left out of the body rather than sent as a null value.
        HashMap<String, String> params = new HashMap<>();
        if (BasePelvadorVssHttp.vssToken != null) {
            params.put("vss_token", BasePelvadorVssHttp.vssToken);
        }
        if (BasePelvadorVssHttp.roomId != null) {
            params.put("room_id", BasePelvadorVssHttp.roomId);
        }
        // Chain: build the request body, unwrap the String result or turn it into an error, switch
        // threads, then subscribe with the success and error consumers.
        ApiFactory.getApiSingleton().apply(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // With a null callback the result is dropped.
                        if (callBack != null) {
                            callBack.onSuccess(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (callBack == null) {
                            return;
                        }
                        // Server errors keep their code and display message; any other failure,
                        // such as a network error, is reported as code -1 with the exception's own
                        // message.
                        if (e instanceof ApiException) {
                            callBack.onError(((ApiException) e).getCode(), ((ApiException) e).getDisplayMessage());
                        } else {
                            callBack.onError(-1, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Emits the pendant once, or the request's error as an ApiException.
     */
    public static Observable<ResponsePendantFixedMessageBean> getPendantFixedMessage(final RequestPendantFixedDateBean bean) {
        return Observable.create(new ObservableOnSubscribe<ResponsePendantFixedMessageBean>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponsePendantFixedMessageBean> emitter) {
                // Posts the bean's fields to the pendant path; CoreNetCallback is given the
                // response class to build the result it passes to onSuccess.
                VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(bean.fieldsToMap(), PENDANT_FIXED_MESSAGE),
                        new CoreNetCallback<>(new CallBack<ResponsePendantFixedMessageBean>() {
                            @Override
                            public void onSuccess(ResponsePendantFixedMessageBean result) {
                                // Nothing is emitted once the subscriber has disposed.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                // A null result becomes error -1 "no data", so a subscriber always
                                // gets either one item and completion, or an error.
                                if (result == null) {
                                    emitter.onError(new ApiException(-1, "no data", "no data"));
                                    return;
                                }
                                emitter.onNext(result);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                // RxJava sends an onError that arrives after disposal to its
                                // global error handler as undeliverable, so it is skipped.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new ApiException(errorCode, msg, msg));
                                }
                            }
                        }, ResponsePendantFixedMessageBean.class));
            }
        });
    }
}
