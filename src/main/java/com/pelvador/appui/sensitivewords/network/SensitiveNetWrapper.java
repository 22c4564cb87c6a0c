/*
 * Posts the two sensitive-word requests through the shared network API, building each request from
 * a bean's fields and a path from UrlConstantsV3.
 */
package com.pelvador.appui.sensitivewords.network;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;
import com.pelvador.appui.baselib.net.utils.BaseNetwork;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.sensitivewords.bean.RequestReportSensitiveBean;
import com.pelvador.httpclient.api.VHNetApi;

/**
 * 敏感词网络请求 wrapper
 */
public class SensitiveNetWrapper {

    public static void getSensitiveWords(CallBack callBack) {
        // Sends only the base request fields and hands the reply to the caller's callback.
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(new IBaseRequestBean().fieldsToMap(), UrlConstantsV3.GET_FILTER_WORDS_API),
                new CoreNetCallback<>(callBack));
    }

    public static void reportSensitiveWords(RequestReportSensitiveBean reportSensitiveBean) {
        // No caller callback is passed, so the outcome of the report never reaches
        // SensitiveWordsImpl.
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(reportSensitiveBean.fieldsToMap(), UrlConstantsV3.REPORT_FILTER_WORDS_API),
                new CoreNetCallback<>(null, String.class));
    }
}
