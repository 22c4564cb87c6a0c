/*
 * Checks an image file and the session token, then assembles a multipart form that holds the image
 * together with the room, app, scene and status fields. The token, room id and room info come from
 * BasePelvadorVssHttp, so they must be set there first; otherwise the form carries whatever the
 * base currently holds.
 */
package com.pelvador.appui.baselib.vss.module.advertisement;

import android.text.TextUtils;
import android.util.Log;

import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.VssSdk;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VssAdvertisementManager extends BasePelvadorVssHttp {
    private volatile static VssAdvertisementManager instance;
    private static String TAG = "VssAdvertisementManager";

    /**
     * Creates one shared manager lazily with double-checked locking, and the volatile field lets
     * other threads see the finished instance. A missing roomInfo is only logged and does not stop
     * creation.
     */
    public static VssAdvertisementManager getInstance() {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssAdvertisementManager.class) {
                if (instance == null) {
                    instance = new VssAdvertisementManager();
                }
            }
        }
        return instance;
    }


    /**
     * 广告到微信场景
     *
     * @param file      图片文件
     * @param status    状态
     * @param alertType 场景类型
     */
    public void wechatShow(final File file, final String status, final String alertType, final CallBack callback) {
        // The checks run in order, file first and then token. Each failure reports code -1 through
        // the callback when one is given, and the method returns before any body is built.
        if (file == null) {
            if (callback != null) {
                callback.onError(-1, "file is  null");
            }
            return;
        }
        if (TextUtils.isEmpty(vssToken)) {
            if (callback != null) {
                callback.onError(-1, "vssToken 不能为空");
            }
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/"), file);
        // status and alertType go into the form exactly as the caller passed them, with no local
        // checks.
        new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestFile)
                .addFormDataPart("vss_token", vssToken)
                .addFormDataPart("room_id", roomId)
                .addFormDataPart("app_id", VssSdk.getInstance().getAppId())
                .addFormDataPart("from", "android_app")
                .addFormDataPart("status", status)
                .addFormDataPart("alert_type", alertType)
                .build();
    }
}
