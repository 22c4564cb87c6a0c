/*
 * Sends questionnaire requests for the current room: create, update, publish, withdraw, answer,
 * list, statistics and watch details. Each request method starts from getDefaultParam with a token
 * and room id, adds its own keys, and turns the map into a body with HttpManager.getRequestBody.
 * It then calls the matching ApiFactory endpoint and passes the stream through
 * ResponseTransformer.handleResult and the scheduler transform. Results go to the caller's
 * CallBack and every failure goes to dealError with TAG. The instance is a shared singleton, so
 * the inherited vssToken and roomId fields most methods read are shared by all callers.
 */
package com.pelvador.appui.baselib.vss.module.question;

import android.text.TextUtils;

import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.api.ApiFactory;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.data.CreateQuestionParam;
import com.pelvador.appui.baselib.vss.data.VssQuestionListData;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 问卷调查
 *
 */
public class VssQuestionManager extends BasePelvadorVssHttp {
    private static volatile VssQuestionManager instance;
    /**
     * Passed to dealError on every failed request in this class; it holds the same text as the tag
     * in VssQaManager, so failures from the two managers carry the same tag.
     */
    private static String TAG = "VssQaManager";

    /**
     * Double-checked locking: the volatile field makes the unlocked read see a fully built
     * instance. The lock is HttpManager.class, the same monitor VssQaManager and
     * VssRebroadcastManager use, so the first creations of these managers wait on each other.
     */
    public static VssQuestionManager getInstance() {
        if (null == instance) {
            synchronized (HttpManager.class) {
                if (null == instance) {
                    instance = new VssQuestionManager();
                }
            }
        }
        return instance;
    }



    /**
     * 创建问卷调查
     *
     * @param param    问卷参数
     * @param callBack 请求回调
     */
    public void questionCreate(CreateQuestionParam param, final CallBack callBack) {
        // Uses the stored vssToken and roomId fields; questionCancelPublish, questionPublish,
        // questionUpdate and questionWatchList instead take the token from their parameters.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 10);
        // A null param is allowed and sends only the default keys; otherwise all eight values are
        // copied as given, nulls included, with the description sent under the key definition.
        if (param != null) {
            params.put("title", param.getTitle());
            params.put("definition", param.getDescription());
            params.put("question_id", param.getQuestion_id());
            params.put("cover", param.getCover());
            params.put("extend", param.getExtend());
            params.put("is_public", param.getIs_public());
            params.put("account_id", param.getAccount_id());
            params.put("app_id", param.getApp_id());

        }

        // The chain is endpoint call, handleResult, scheduler switch, subscribe. The Disposable
        // that subscribe returns is handed to addSubscribe, and the other request methods repeat
        // this shape with their own endpoint and success type.
        addSubscribe(ApiFactory.getApiSingleton().questionCreate(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String questionData) {
                        // The response text is dropped and onSuccess gets null, so callers learn
                        // only that the call succeeded. callBack must be non-null, since it is
                        // used here and in dealError without a check.
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));


    }


    /**
     * 回答问卷
     * @param answerId 回答id
     * @param questionId 问题id
     * @param extend 扩展信息，为空时不传
     * @param callBack 请求回调
     */
    public void questionAnswer(String answerId, String questionId,String extend, final CallBack callBack) {
        // answerId and questionId are put as given, even when null; only extend is optional.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        params.put("answer_id", answerId);
        params.put("question_id", questionId);
        // TextUtils.isEmpty is true for both null and an empty string, so extend = "" leaves the
        // extend key out of the request instead of sending an empty value.
        if(!TextUtils.isEmpty(extend)){
            params.put("extend",extend);
        }

        addSubscribe(ApiFactory.getApiSingleton().questionAnswer(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));


    }

    /**
     * 问卷统计列表
     * @param page 页码
     * @param pageSize 页面大小
     * @param callBack 请求回调
     */
    public void questionStatisticsList(String page, String pageSize,final CallBack callBack) {
        // page and pageSize are passed through as strings without checks. The statistics response
        // is handed to onSuccess.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("page", page);
        params.put("page_size", pageSize);

        addSubscribe(ApiFactory.getApiSingleton().questionStatisticsList(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) {
                        callBack.onSuccess(str);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));


    }

    /**
     * 获取问卷列表
     */
    public void questionList(final CallBack callBack) {

        // Passes an empty string for keyword, is_publish, is_public, page and page_size, so all
        // five keys are still sent, each with an empty value. The raw CallBack is handed to the
        // typed overload without a check.
        questionList("", "", "", "", "", callBack);
    }


    /**
     * 获取问卷列表
     * @param keyword         问卷题目内容
     * @param is_publish      是否是已发布，1-已发布，0-未发布
     * @param is_public       是否是公共问题，0-非公共，1-公共
     * @param page            页码
     * @param page_size       页面大小
     */
    public void questionList(String keyword,String is_publish,String is_public,String page,String page_size, final CallBack<VssQuestionListData> callBack) {
        // Unlike questionAnswer, every filter key is put even when its value is null or empty.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 7);
        params.put("page", page);
        params.put("page_size", page_size);
        params.put("keyword", keyword);
        params.put("is_public", is_public);
        // The is_publish argument is sent under the key publish, not is_publish.
        params.put("publish", is_publish);
        // The room id is used twice: once through getDefaultParam and again as from_room_id, both
        // taken from the same stored roomId field.
        params.put("from_room_id", roomId);

        // The success consumer takes VssQuestionListData, so this endpoint's stream carries a
        // parsed list object, not a string like the other endpoints here.
        addSubscribe(ApiFactory.getApiSingleton().questionList(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<VssQuestionListData>() {
                    @Override
                    public void accept(VssQuestionListData str) {
                        // This method, questionStatisticsList and questionWatchList hand the result
                        // to the callback. The others in this class report success with null.
                        callBack.onSuccess(str);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));

    }


    /**
     * 停止发布问卷
     * @param vssToken     presenter token
     * @param roomId       房间 id
     * @param questionId   问题 id
     * @param callBack     请求回调
     */
    public void questionCancelPublish(String vssToken, String roomId, String questionId, final CallBack callBack) {

        // The vssToken and roomId parameters shadow the inherited fields, so this request uses
        // what the caller passes, not the manager's stored values.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("question_id", questionId);

        addSubscribe(ApiFactory.getApiSingleton().questionCancelPublish(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));


    }


    /**
     * 发布问卷
     * @param vssToken     presenter token
     * @param roomId       房间 id
     * @param questionId   问题 id
     * @param callBack     请求回调
     */
    public void questionPublish(String vssToken, String roomId, String questionId, final CallBack callBack) {

        // Built the same way as questionCancelPublish: the given token and room id replace the
        // stored ones, and only question_id is added.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("question_id", questionId);

        addSubscribe(ApiFactory.getApiSingleton().questionPublish(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));


    }




    /**
     * 修改问卷
     * @param vssToken    presenter token
     * @param param       问卷参数
     * @param callBack    请求回调
     */
    public void questionUpdate(String vssToken, CreateQuestionParam param, final CallBack callBack) {
        // The room id argument is null here, unlike questionCreate. param must be non-null because
        // its getters are called without a check. is_public and app_id are not sent on update.
        HashMap<String, String> params = getDefaultParam(vssToken, null, 7);
        params.put("question_id", param.getQuestion_id());
        params.put("definition", param.getDescription());
        params.put("title", param.getTitle());
        params.put("extend", param.getExtend());
        params.put("cover", param.getCover());
        params.put("account_id", param.getAccount_id());


        addSubscribe(ApiFactory.getApiSingleton().questionUpdate(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String questionData) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));


    }

    /**
     * 问卷观看明细
     * @param vssToken   presenter token
     * @param roomId     房间 id
     * @param callBack    请求回调
     */
    public void questionWatchList(String vssToken, String roomId, String keyword, String page, String page_size,  final CallBack callBack) {
        // The token and room id come from the parameters, not the fields. keyword, page and
        // page_size are put even when null or empty.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("page_size", page_size);


        // Success passes the response text to onSuccess unchanged; no parsing happens in this
        // class.
        addSubscribe(ApiFactory.getApiSingleton().questionWatchList(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String questionData) {
                        callBack.onSuccess(questionData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));


    }
}
