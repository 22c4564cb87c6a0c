/*
 * Sends every Cloud request through the one private post helper, which builds the request with
 * BaseNetwork.getBaseRequest and hands it to VHNetApi together with a CoreNetCallback. That
 * callback decides what the caller receives. Bean calls pass their class, so the data is parsed
 * into that bean. data() asks for the data as text. body() asks for the whole JSON body.
 * getInteractiveUserList puts an inner CallBack<String> between the request and its caller, which
 * turns the data text into a list. unableSpeak and breakSpeak first add two tokens to the
 * parameters through withTokens.
 */
package com.pelvador.appui.baselib.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.bean.LotteryBean;
import com.pelvador.appui.baselib.bean.WinningBean;
import com.pelvador.appui.baselib.net.bean.GoodsResultBean;
import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;
import com.pelvador.appui.baselib.net.utils.BaseNetwork;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.network.bean.InteractiveListResponseBean;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseAttributes;
import com.pelvador.appui.baselib.vss.data.ResponseUserStatus;
import com.pelvador.httpclient.api.VHNetApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud API calls over the paths of UrlConstants: each one POSTs its parameters to the Cloud host
 * through BaseNetwork. A call whose caller reads the envelope itself gets the whole body; the
 * others get the response data (a bean, or the data's text for CallBack&lt;String&gt;).
 */
public class CommonManagerNetWrapper {

    /**
     * The wildcard type lets this one helper serve every result type. The parameter map and path
     * become the request, and CoreNetCallback delivers the result or the error on the main thread.
     */
    private static void post(Map<String, String> params, String path, CoreNetCallback<?> callback) {
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(params, path), callback);
    }

    /**
     * With String.class, CoreNetCallback passes a string data field on unchanged and rewrites an
     * object or array with JSON.toJSONString. A missing data field gives null to onSuccess, and
     * any code other than 200 goes to onError.
     */
    private static CoreNetCallback<String> data(CallBack<String> callBack) {
        return new CoreNetCallback<>(callBack, String.class);
    }

    /**
     * With no class, the caller receives the full envelope, for example
     * {"code":200,"msg":"ok","data":{...}}. Only a code of 200 reaches onSuccess, so the caller
     * parses successful envelopes only.
     */
    private static CoreNetCallback<String> body(CallBack<String> callBack) {
        return new CoreNetCallback<>(callBack);
    }

    /**
     * The bean's fieldsToMap gives the parameters. The data object becomes a ResponseUserStatus,
     * built by its constructor that takes an org.json.JSONObject if it has one, and otherwise by
     * fastjson.
     */
    public static void getUserStatus(IBaseRequestBean bean, CallBack<ResponseUserStatus> callBack) {
        post(bean.fieldsToMap(), UrlConstants.VSS_GET_USER_STATUS, new CoreNetCallback<>(callBack, ResponseUserStatus.class));
    }

    /**
     * Same path as getUserStatus, with the data parsed into ResponseAttributes.
     */
    public static void getAttributes(IBaseRequestBean bean, CallBack<ResponseAttributes> callBack) {
        post(bean.fieldsToMap(), UrlConstants.VSS_ROOM_GET_ATTRIBUTES, new CoreNetCallback<>(callBack, ResponseAttributes.class));
    }

    /**
     * The data is requested as text (String.class below) and parsed here, so the caller receives a
     * ready list and not the raw array.
     */
    public static void getInteractiveUserList(IBaseRequestBean bean, final CallBack<ArrayList<InteractiveListResponseBean>> callBack) {
        // CoreNetCallback invokes this inner CallBack on the main thread, so both of its methods
        // also reach the caller's callBack on that thread.
        post(bean.fieldsToMap(), UrlConstants.INTERACTIVE_USER_LIST_API, new CoreNetCallback<>(new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The list starts empty, so when the parse yields null the caller gets an empty
                // list and not null.
                ArrayList<InteractiveListResponseBean> list = new ArrayList<>();
                try {
                    // Maps each element of a JSON array text such as
                    // [{"account_id":"1","audio":"1"}] to an InteractiveListResponseBean by its
                    // keys.
                    List<InteractiveListResponseBean> parsed = JSON.parseArray(data, InteractiveListResponseBean.class);
                    if (parsed != null) {
                        list.addAll(parsed);
                    }
                } catch (Exception e) {
                    // A parse failure goes through this object's own onError with code -1. The
                    // caller sees it like a failed request, and onSuccess is skipped.
                    onError(-1, e.getMessage());
                    return;
                }
                // callBack may be null; the parsed list is then dropped.
                if (callBack != null) {
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        }, String.class));
    }

    /**
     * The given map is posted as is, and the data is parsed into InavGetRoomInfo.
     */
    public static void getRoomInfo(HashMap<String, String> params, CallBack<InavGetRoomInfo> callBack) {
        post(params, UrlConstants.CLOUD_GET_ROOM_INFO, new CoreNetCallback<>(callBack, InavGetRoomInfo.class));
    }

    /**
     * The data is parsed into GoodsResultBean, by an org.json.JSONObject constructor if the class
     * has one, and otherwise by fastjson.
     */
    public static void getGoodsList(HashMap<String, String> params, CallBack<GoodsResultBean> callBack) {
        post(params, UrlConstants.CLOUD_GET_GOODS_LIST, new CoreNetCallback<>(callBack, GoodsResultBean.class));
    }

    /**
     * The data is parsed into LotteryBean.
     */
    public static void getlastLotteryid(HashMap<String, String> params, CallBack<LotteryBean> callBack) {
        post(params, UrlConstants.CLOUD_GET_GETLASTLOTTERYID, new CoreNetCallback<>(callBack, LotteryBean.class));
    }

    /**
     * The data is parsed into WinningBean.
     */
    public static void checkWinning(HashMap<String, String> params, CallBack<WinningBean> callBack) {
        post(params, UrlConstants.CLOUD_GET_HECKWINNING, new CoreNetCallback<>(callBack, WinningBean.class));
    }

    // ---------- lottery and room statistics ----------

    public static void checkSignUpStatus(HashMap<String, String> params, CallBack<String> callBack) {
        // This call and the ones after it in this group hand over only the data as text, which the
        // caller parses itself.
        post(params, UrlConstants.CLOUD_GET_CHECKSIGNUPSTATUS, data(callBack));
    }

    public static void getRecordPrizeInfo(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.CLOUD_GET_RECORDPRIZEINFO, data(callBack));
    }

    public static void getRecordPrize(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.CLOUD_GET_RECORDPRIZE, data(callBack));
    }

    public static void signUpLottery(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.CLOUD_GET_SIGNUPLOTTERY, data(callBack));
    }

    public static void getRecordWinninginfo(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.CLOUD_GET_RECORDWINNINGINFO, data(callBack));
    }

    public static void getScreenAD(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.SCREEN_AD, data(callBack));
    }

    /** The caller reads "data" from the whole body. */
    public static void checkRecordInfo(HashMap<String, String> params, CallBack<String> callBack) {
        // A non-200 code never reaches onSuccess here, even though the body is handed over whole.
        post(params, UrlConstants.CLOUD_GET_CHECKRECORDINFO, body(callBack));
    }

    /** The caller reads "data" from the whole body. */
    public static void getLotteryCode(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.CLOUD_GET_LOTTERYCODE, body(callBack));
    }

    /** The caller reads "data" from the whole body. */
    public static void getWinningRecord(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.CLOUD_GET_WINNINGRECORD, body(callBack));
    }

    /** The callers read "data" and "msg" from the whole body. */
    public static void joinRoomStarrt(HashMap<String, String> params, CallBack<String> callBack) {
        // Because the body is passed whole, msg is still available to the caller on success.
        post(params, UrlConstants.CLOUD_JOINROOMSTAT, body(callBack));
    }

    // ---------- interactive (mic) and room control ----------

    public static void createQa(HashMap<String, String> params, CallBack<String> callBack) {
        // This call and the room-control calls after it return the data text, or null when the
        // server sends no data.
        post(params, UrlConstants.QA_CREATE, data(callBack));
    }

    public static void setMainScreen(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_SET_MAIN_SCREEN, data(callBack));
    }

    public static void rejectInvite(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_REJECT_INVITE, data(callBack));
    }

    public static void cancelApply(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_CANCEL_APPLY, data(callBack));
    }

    public static void agreeInvite(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_AGREE_INVITE, data(callBack));
    }

    public static void noSpeak(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_NOSPEAK, data(callBack));
    }

    public static void agreeApply(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_AGREE_APPLY, data(callBack));
    }

    public static void rejectApply(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_REJECT_APPLY, data(callBack));
    }

    public static void setHandUp(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_SET_HANDSUP, data(callBack));
    }

    public static void invite(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_INVITE, data(callBack));
    }

    public static void setBanned(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_SET_BANNED, data(callBack));
    }

    public static void setKicked(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_SET_KICKED, data(callBack));
    }

    public static void setDeviceStatus(HashMap<String, String> params, CallBack<String> callBack) {
        post(params, UrlConstants.VSS_SET_DEVICE_STATUS, data(callBack));
    }

    /**
     * The room token and the user token are sent as the vss_token and token parameters.
     */
    public static void unableSpeak(String vssToken, String userToken, HashMap<String, String> params, CallBack<String> callBack) {
        // The tokens are written into the caller's own params map before posting (see withTokens).
        post(withTokens(vssToken, userToken, params), UrlConstants.VSS_UNABLE_SPEAK, data(callBack));
    }

    public static void breakSpeak(String vssToken, String userToken, HashMap<String, String> params, CallBack<String> callBack) {
        // Same token handling as unableSpeak, posted to the break-speak path.
        post(withTokens(vssToken, userToken, params), UrlConstants.VSS_BREAK_SPEAK, data(callBack));
    }

    /**
     * Puts the tokens into the given map itself, so the caller's HashMap is changed and that same
     * object is posted. A null map is replaced by a new one. An empty or null token is not added,
     * which keeps any value already under that key; a non-empty token overwrites it. For example,
     * {"room_id":"r"} with vssToken "a" and userToken "" becomes {"room_id":"r","vss_token":"a"}.
     */
    private static HashMap<String, String> withTokens(String vssToken, String userToken, HashMap<String, String> params) {
        HashMap<String, String> map = params == null ? new HashMap<String, String>() : params;
        if (!TextUtils.isEmpty(vssToken)) {
            map.put("vss_token", vssToken);
        }
        if (!TextUtils.isEmpty(userToken)) {
            map.put("token", userToken);
        }
        return map;
    }
}
