/*
 * Turns a stream of ResponseJe wrappers into a stream of their data, for use with compose on
 * network calls. handleResult flatMaps each response through ResponseFunction, which emits the
 * data when the code is 200 and otherwise an ApiException, after first running the login reset for
 * code 30002.
 */
package com.pelvador.appui.baselib.vss.utils.rxutils;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.service.hostmanage.HostManageManager;
import com.pelvador.appui.baselib.service.language.LanguageManager;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.ActivityCollector;
import com.pelvador.appui.baselib.vss.data.ResponseJe;
import com.pelvador.appui.baselib.vss.utils.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * ResponseTransformer : 进行网络结果统一处理
 */
public class ResponseTransformer {
    public static <T> ObservableTransformer<ResponseJe<T>, T> handleResult() {
        return new ObservableTransformer<ResponseJe<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResponseJe<T>> upstream) {
                return upstream.flatMap(new ResponseFunction<T>());
            }
        };
    }

    private static class ResponseFunction<T> implements Function<ResponseJe<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(ResponseJe<T> tResponse) {
            int code = tResponse.getCode();
            String message = tResponse.getMsg();
            // After this block the code is still not 200, so a 30002 response is also emitted as
            // an ApiException error.
            if (code == 30002) {
                // 关闭所有页面，退出登录并重新进入登录
                ActivityCollector.finishAll();
                AccountManager.getInstance().logOut(null);
                // The host-manager login is started only when it is loaded; the account manager's
                // login is started in either case.
                if (HostManageManager.getInstance().isLoaded()) {
                    HostManageManager.getInstance().startLogin(M.context, new Bundle());
                }
                AccountManager.getInstance().startLogin(M.context, null);
            }
            if (code == 200) {
                return Observable.just(tResponse.getData());
            } else {
                // Prefers the localized text for the response key, used as both messages of the
                // exception. Example: code 500 with a key whose lookup is empty falls back to the
                // server msg.
                if (!TextUtils.isEmpty(tResponse.getKey()) && !TextUtils.isEmpty(LanguageManager.getStringId(tResponse.getKey()))) {
                    return Observable.error(new ApiException(code, LanguageManager.getStringId(tResponse.getKey()), LanguageManager.getStringId(tResponse.getKey())));
                } else {
                    return Observable.error(new ApiException(code, message, message));
                }
            }
        }
    }
}
