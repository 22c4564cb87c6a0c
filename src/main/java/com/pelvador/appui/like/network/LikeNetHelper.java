/*
 * Lazily built singleton that creates the LikeApi service once, against the API host with a
 * trailing slash, and hands it out through getService.
 */
package com.pelvador.appui.like.network;

import com.pelvador.appui.baselib.net.CloudApiConstant;
import com.pelvador.appui.baselib.net.INetService;
import com.pelvador.appui.baselib.net.NetServiceApi;

public class LikeNetHelper implements INetService {

    private static LikeNetHelper helper;
    private LikeApi api;

    public static LikeNetHelper getInstance() {
        if (null == helper) {
            synchronized (LikeNetHelper.class) {
                if (null == helper) {
                    helper = new LikeNetHelper();
                }
            }
        }
        return helper;
    }

    private LikeNetHelper() {
        api = NetServiceApi.create(getBaseUrl()).getService(LikeApi.class);
    }

    @Override
    public String getBaseUrl() {
        // The trailing slash is needed because Retrofit base URLs must end in "/" for relative
        // paths such as LIKE to resolve.
        return CloudApiConstant.API_HOST + "/";
    }

    @Override
    public LikeApi getService() {
        return api;
    }
}
