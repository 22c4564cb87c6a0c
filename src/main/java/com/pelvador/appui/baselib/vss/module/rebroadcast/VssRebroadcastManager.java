/*
 * Sends start, preview and stop requests for rebroadcasting from a source room. Unlike the
 * rx-based managers, each method builds form parameters with getDefaultParam and adds
 * source_room_id. It then posts them through VHNetApi to a URL from createVssUrl, and a
 * VssNetCallback wrapping the caller's CallBack delivers the result, so nothing is passed to
 * addSubscribe. The singleton uses the same double-checked lock on HttpManager.class as the other
 * managers.
 */
package com.pelvador.appui.baselib.vss.module.rebroadcast;

import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.net.VssNetCallback;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;

import java.util.HashMap;

/**
 * 转播管理
 *
 */
public class VssRebroadcastManager extends BasePelvadorVssHttp {

    private static volatile VssRebroadcastManager instance;

    public static VssRebroadcastManager getInstance() {
        if (null == instance) {
            synchronized (HttpManager.class) {
                if (null == instance) {
                    instance = new VssRebroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始转播
     *
     * @param sourceRoomId 转播来源房间 id
     * @param callBack     请求回调
     */
    public void rebroadcastStart(String sourceRoomId, final CallBack callBack) {
        // Start and stop both send the stored roomId field together with the given source room;
        // only the path differs between them.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("source_room_id", sourceRoomId);

        // The map goes out as form fields through the IVHRequest builder, not as a body from
        // HttpManager.getRequestBody.
        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("rebroadcast/start")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 直播预览转播的活动信息
     *
     * @param sourceRoomId 转播来源房间 id
     * @param callBack     请求回调
     */
    public void rebroadcastPreview(String sourceRoomId, final CallBack callBack) {
        // Preview passes null for the room id, unlike start and stop, so only the stored token and
        // the source room are added explicitly.
        HashMap<String, String> params = getDefaultParam(vssToken, null, 2);
        params.put("source_room_id", sourceRoomId);

        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("rebroadcast/preview")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 停止转播
     *
     * @param sourceRoomId 转播来源房间 id
     * @param callBack     请求回调
     */
    public void rebroadcastStop(String sourceRoomId, final CallBack callBack) {
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("source_room_id", sourceRoomId);

        IVHRequest request = new IVHRequest.Builder().addFormParas(params).setUrl(createVssUrl("rebroadcast/stop")).build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }
}
