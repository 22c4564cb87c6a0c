/*
 * Handles lottery operations for the current room: starting and ending a draw, reading winners and
 * draw records, updating a winner's contact details, counting and searching. Each method fills a
 * map from getDefaultParam with the inherited token and room id, adds its own fields, turns the
 * map into a body with HttpManager.getRequestBody, and posts it to the matching ApiFactory
 * endpoint. The reply is unwrapped by ResponseTransformer.handleResult and threaded by
 * SchedulerProvider, and the subscription is kept through addSubscribe. On success the callback
 * gets either null or the raw reply string, and failures go to dealError with this class's tag.
 */
package com.pelvador.appui.baselib.vss.module.lottery;

import android.text.TextUtils;
import android.util.Log;

import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.api.ApiFactory;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class VssLotteryManager extends BasePelvadorVssHttp {
    /**
     * Volatile, so that the double-checked read in getInstance sees a fully constructed manager.
     */
    private volatile static VssLotteryManager instance;
    private static String TAG = "VssLotteryManager";

    /**
     * Creates the singleton lazily; a null roomInfo is only logged, so later calls still run with
     * whatever token and room id the base class holds.
     */
    public static VssLotteryManager getInstance() {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssLotteryManager.class) {
                if (instance == null) {
                    instance = new VssLotteryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发起抽奖
     *
     * @param lottery_type     抽奖类型
     * @param lottery_number   中奖人数
     * @param lottery_user_ids 参与抽奖的用户id
     * @param callback
     */
    public void lotteryAdd(String lottery_type, String lottery_number,String lottery_user_ids, final CallBack callback) {
        // The three values are put as given, null included, with no local validation. In this
        // method and every other one in this class, the callback is invoked directly on both the
        // success and error paths, so it must not be null.
        HashMap<String, String> objectMap = getDefaultParam(vssToken, roomId, 5);
        objectMap.put("lottery_type", lottery_type);
        objectMap.put("lottery_number", lottery_number);
        objectMap.put("lottery_user_ids", lottery_user_ids);

        // Only completion matters here: the reply body is dropped and onSuccess receives null.
        addSubscribe(ApiFactory.getApiSingleton().lotteryAdd(HttpManager.getRequestBody(objectMap))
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
                        // dealError receives the callback and tag; in this class it is where every
                        // network or server failure is turned into a callback error.
                        dealError(e, callback,TAG);
                    }
                }));
    }


    /**
     * 结束抽奖
     *
     * @param lottery_id
     * @param callback
     */
    public void lotteryEnd(String lottery_id, final CallBack callback) {
        // Sends only lottery_id on top of the default parameters and, like lotteryAdd, reports
        // success with null.
        HashMap<String, String> objectMap = getDefaultParam(vssToken, roomId, 3);
        objectMap.put("lottery_id", lottery_id);

        // Each call builds and subscribes a new request, so calling twice sends two requests;
        // nothing here merges or skips repeats.
        addSubscribe(ApiFactory.getApiSingleton().lotteryEnd(HttpManager.getRequestBody(objectMap))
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
     * 获取中奖名单
     *
     * @param lottery_id  抽奖id
     * @param offset      偏移量
     * @param limit       大小
     * @param sort_type   排序方式
     * @param callback
     */
    public void lotteryUsersGet(String lottery_id, String offset, String limit, String sort_type, final CallBack callback) {
        // offset, limit and sort_type are sent as strings exactly as passed; this code neither
        // parses nor range-checks them.
        HashMap<String, String> objectMap = getDefaultParam(vssToken, roomId, 6);
        objectMap.put("lottery_id", lottery_id);
        objectMap.put("offset", offset);
        objectMap.put("limit", limit);
        objectMap.put("sort_type", sort_type);


        addSubscribe(ApiFactory.getApiSingleton().lotteryUsersGet(HttpManager.getRequestBody(objectMap))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Callers receive the winner list as the response body.
                        callback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dealError(e, callback,TAG);
                    }
                }));
    }

    /**
     * 获取抽奖记录列表
     *
     * @param lottery_type  抽奖类型
     * @param offset      偏移量
     * @param limit       大小
     * @param sort_type   排序方式
     * @param callback
     */
    public void lotteryGets(String lottery_type, String offset, String limit, String sort_type, final CallBack callback) {
        // Uses the same paging and sort fields as lotteryUsersGet but keys them by lottery_type
        // instead of lottery_id. The reply string goes to the callback unparsed.
        HashMap<String, String> objectMap = getDefaultParam(vssToken, roomId, 6);
        objectMap.put("lottery_type", lottery_type);
        objectMap.put("offset", offset);
        objectMap.put("limit", limit);
        objectMap.put("sort_type", sort_type);

        addSubscribe(ApiFactory.getApiSingleton().lotteryGets(HttpManager.getRequestBody(objectMap))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dealError(e, callback,TAG);
                    }
                }));
    }



    /**
     * 修改中奖信息
     *
     * @param lottery_id  抽奖id
     * @param lottery_user_name  名字
     * @param lottery_user_phone  电话
     * @param lottery_user_remark  备注
     * @param callback
     */
    public void lotteryAward(String lottery_id, String lottery_user_name, String lottery_user_phone, String lottery_user_remark, final CallBack callback) {
        // Name and phone are always put, even when empty or null, so the request always contains
        // both keys.
        HashMap<String, String> objectMap = getDefaultParam(vssToken, roomId, 6);
        objectMap.put("lottery_id", lottery_id);
        objectMap.put("lottery_user_name", lottery_user_name);
        objectMap.put("lottery_user_phone", lottery_user_phone);
       // The remark is added only when it is non-empty, so a blank remark leaves the field out
       // rather than sending an empty value.
       if(!TextUtils.isEmpty(lottery_user_remark)){
           objectMap.put("lottery_user_remark", lottery_user_remark);

       }

        addSubscribe(ApiFactory.getApiSingleton().lotteryAward(HttpManager.getRequestBody(objectMap))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The update's reply body is ignored, and success carries null.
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
     * 抽奖统计
     *
     * @param lottery_type  抽奖类型
     * @param callback
     */
    public void lotteryCount(String lottery_type, final CallBack callback) {
        // Only lottery_type is added, and the count comes back as the raw reply string.
        HashMap<String, String> objectMap = getDefaultParam(vssToken, roomId, 3);
        objectMap.put("lottery_type", lottery_type);

        addSubscribe(ApiFactory.getApiSingleton().lotteryCount(HttpManager.getRequestBody(objectMap))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dealError(e, callback,TAG);
                    }
                }));
    }

    /**
     * 搜索中奖名单
     *
     * @param keyword 查询关键字
     * @param callback
     */
    public void lotterySearch(String lottery_type, String keyword, final CallBack callback) {
        // keyword and lottery_type are both put unconditionally. The signature takes lottery_type
        // first and keyword second, so positional callers must keep that order.
        HashMap<String, String> objectMap = getDefaultParam(vssToken, roomId, 4);
        objectMap.put("keyword", keyword);
        objectMap.put("lottery_type", lottery_type);



        addSubscribe(ApiFactory.getApiSingleton().lotterySearch(HttpManager.getRequestBody(objectMap))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The search result is forwarded as the unparsed reply string, like the
                        // other query methods here.
                        callback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dealError(e, callback,TAG);
                    }
                }));
    }


}
