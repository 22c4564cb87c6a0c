/*
 * Handles document deletion, upload and listing for the current room, each posted to an endpoint
 * from ApiFactory. Requests are built from the inherited token and room id. Each reply is
 * unwrapped by ResponseTransformer.handleResult, threaded by SchedulerProvider and registered with
 * addSubscribe. Results reach the caller's CallBack, and failures go through the shared dealError.
 * Before any network call, upload checks the file locally against the extension list and size
 * limit held by PelvadorSDK.
 */
package com.pelvador.appui.baselib.vss.module.doc;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.VssSdk;
import com.pelvador.appui.baselib.vss.api.ApiFactory;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.data.ResponseDocListInfo;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;
import com.pelvador.framework.PelvadorSDK;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VssDocumentManager extends BasePelvadorVssHttp {
    private volatile static VssDocumentManager instance;
    private static String TAG = "VssDocumentManager";


    /**
     * Uses the same lazy double-checked singleton as the other managers; missing room info is
     * logged, but an instance is still returned.
     */
    public static VssDocumentManager getInstance() {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssDocumentManager.class) {
                if (instance == null) {
                    instance = new VssDocumentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除文档
     *
     * @param paasdocumentId
     * @param callback
     */
    public void documentDelete(String paasdocumentId, final CallBack callback) {
        // The map starts with the token and room id from the base class. This method calls the
        // callback without a null check, so callers must pass one.
        HashMap<String, String> objectMap = getVssTokenAndIdParam(vssToken, roomId, 3);
        objectMap.put("paas_document_id", paasdocumentId);

        addSubscribe(ApiFactory.getApiSingleton().documentDelete(HttpManager.getRequestBody(objectMap))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dealError(e, callback,TAG);
                    }
                }));
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot, when the dot
     * is the last character, or when the name is null or empty. For example, "a.b.pdf" gives
     * "pdf", "report." gives "" and ".txt" gives "txt".
     */
    public static String getExtensionName(String filename) {
        if (( filename != null ) && ( filename.length() > 0 )) {
            int dot = filename.lastIndexOf('.');
            if (( dot >-1 ) && ( dot < ( filename.length() - 1 ) )) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }
    /**
     * 文档上传
     *
     * @param file     文档文件
     * @param callback
     */
    public void docUpload(File file, final CallBack<String> callback) {
        // The checks run in a fixed order: null file, missing token, extension, then size. Each
        // one ends the call with code -1, so no request is made unless all of them pass.
        if (file == null) {
            callback.onError(-1, "file is  null");
            return;
        }
        if (TextUtils.isEmpty(vssToken)) {
            if (callback != null) {
                callback.onError(-1, "vssToken 不能为空");
            }
            return;
        }
        if(!PelvadorSDK.getInstance().documentExt.contains(getExtensionName(file.getName()))){
            if (callback != null) {
                callback.onError(-1, "document type error");
            }
            return;
        }
        // The limit is compared in bytes, but the message shows it in whole megabytes through
        // integer division. A limit of 20971520 prints "20M", while a limit of 1.5 MB prints "1M".
        // A file that does not exist has a length of 0 and passes this check.
        if(file.length()>PelvadorSDK.getInstance().documentMaxSize){
            int i = PelvadorSDK.getInstance().documentMaxSize / 1024 / 1024;
            callback.onError(-1, "The maximum file size is  " + i+"M");
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The "document" part carries the raw bytes as application/octet-stream under the original
        // file name, and the other parts identify the room, the app and the client.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("document", file.getName(), requestFile)
                .addFormDataPart("vss_token", vssToken)
                .addFormDataPart("room_id", roomId)
                .addFormDataPart("app_id", VssSdk.getInstance().getAppId())
                .addFormDataPart("from", "android_app")
                .build();

        addSubscribe(ApiFactory.getApiSingleton().documentUpload(requestBody)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback != null) {
                            // The reply string is parsed with fastjson, and the id is passed on
                            // only if the document_id key exists; otherwise the caller gets -1
                            // with a parse-error message.
                            JSONObject wrapper = (JSONObject) JSONObject.parse(s);
                            if (wrapper.containsKey("document_id")) {
                                callback.onSuccess(wrapper.getString("document_id"));
                            } else {
                                callback.onError(-1, "请求结果解析错误");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dealError(e, callback,TAG);

                    }
                }));
    }

    /**
     * 文档列表
     *
     * @param accountId
     * @param file_name
     * @param callback
     */
    public void documentLists(String accountId,String file_name,final CallBack callback) {
        // file_name is added only when it is non-empty; for null or empty input, the field is left
        // out of the request entirely.
        HashMap<String, String> objectMap = getVssTokenAndIdParam(vssToken, roomId, 4);
        objectMap.put("account_id", accountId);
        if (!TextUtils.isEmpty(file_name)){
            objectMap.put("file_name", file_name);
        }

        addSubscribe(ApiFactory.getApiSingleton().documentLists(HttpManager.getRequestBody(objectMap))
                .compose(ResponseTransformer.<ResponseDocListInfo>handleResult())
                .compose(SchedulerProvider.<ResponseDocListInfo>getInstance().<ResponseDocListInfo>applySchedulers())
                .subscribe(new Consumer<ResponseDocListInfo>() {
                    @Override
                    public void accept(ResponseDocListInfo s) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dealError(e, callback,TAG);
                    }
                }));
    }

}
