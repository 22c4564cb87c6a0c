/*
 * Sends the two chat requests. Each method builds a request bean, turns its fields into a string
 * map with fieldsToMap, and wraps that map with BaseNetwork.getBaseRequest under a path from
 * UrlConstants. It then posts the result through VHNetApi. CoreNetCallback gets the caller's
 * CallBack together with the class expected for the reply.
 */
package com.pelvador.appui.chat.network;

import com.pelvador.appui.baselib.net.utils.BaseNetwork;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.chat.bean.RequestChatHistoryBean;
import com.pelvador.appui.chat.bean.RequestChatUploadBean;
import com.pelvador.appui.chat.bean.ResponseChatHistoryBean;
import com.pelvador.httpclient.api.VHNetApi;

import java.util.Map;

public class ChatNetWrapper {

    public static void getChatHistory(int currPage, String startTime, String pageSize, final CallBack<ResponseChatHistoryBean> callBack) {
        // currPage is turned into text by concatenation, so 2 becomes "2". The bean constructor
        // takes page size before start time, the reverse of this method's parameters.
        RequestChatHistoryBean chatHistoryBean = new RequestChatHistoryBean(currPage + "", pageSize, startTime);
        Map<String, String> map = chatHistoryBean.fieldsToMap();
        Map<String, Object> shortMap = BaseNetwork.getBaseRequest(map, UrlConstants.VSS_CHAT_LISTS);
        VHNetApi.getNetApi().doPost(shortMap, new CoreNetCallback<>(callBack, ResponseChatHistoryBean.class));
    }

    public static void chatUpload(String path, String ext, final CallBack<String> callBack) {
        RequestChatUploadBean chatUploadBean = new RequestChatUploadBean(path, ext);
        Map<String, String> map = chatUploadBean.fieldsToMap();
        Map<String, Object> shortMap = BaseNetwork.getBaseRequest(map, UrlConstants.VSS_CHAT_UPLOAD);
        // The reply is typed as a plain String.
        VHNetApi.getNetApi().doPost(shortMap, new CoreNetCallback<>(callBack, String.class));
    }

}
