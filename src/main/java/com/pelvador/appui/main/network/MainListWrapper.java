/*
 * Static helpers that each post one server call. Each method combines the caller's parameter map
 * with one fixed path from UrlConstants through BaseNetwork.getBaseRequest, and posts the result
 * through the shared VHNetApi instance. No state is kept between calls, so they can be made in any
 * order. Every method returns void, so the response reaches the caller only through the
 * CoreNetCallback it passed in.
 */
package com.pelvador.appui.main.network;

import com.pelvador.appui.baselib.net.utils.BaseNetwork;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.httpclient.api.VHNetApi;

import java.util.HashMap;

import static com.pelvador.appui.main.network.UrlConstants.CLOUD_GET_BIND_LIST;
import static com.pelvador.appui.main.network.UrlConstants.CLOUD_GET_GOODS_CLICK;
import static com.pelvador.appui.main.network.UrlConstants.CLOUD_GET_ROOM_INFO;
import static com.pelvador.appui.main.network.UrlConstants.CLOUD_GET_ROOM_LIST_OWN;
import static com.pelvador.appui.main.network.UrlConstants.CLOUD_ONLINE_CHECK;
import static com.pelvador.appui.main.network.UrlConstants.VISITORLOGIN;
import static com.pelvador.appui.main.network.UrlConstants.VISITORNOTICE;

public class MainListWrapper {

    /**
     * The map holds the login parameters; getBaseRequest joins it with the VISITORLOGIN path
     * before posting, and the sibling methods below differ only in the path they use.
     */
    public static void visitorLogin(HashMap map, CoreNetCallback callBack){
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(map,VISITORLOGIN),callBack);
    }

    public static void getNoticeList(HashMap map, CoreNetCallback callBack){
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(map,VISITORNOTICE),callBack);
    }

    public static void getRoomInfo(HashMap map, CoreNetCallback callBack){
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(map,CLOUD_GET_ROOM_INFO),callBack);
    }
    /**
     * Despite the method name, this posts to the prize bind-list path, CLOUD_GET_BIND_LIST.
     */
    public static void getBindListHashMap(HashMap map, CoreNetCallback callBack){
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(map,CLOUD_GET_BIND_LIST),callBack);
    }
    public static void getGoodsClick(HashMap map, CoreNetCallback callBack){
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(map,CLOUD_GET_GOODS_CLICK),callBack);
    }
    // 我的云课堂列表
    public static void getRoomListOwn(HashMap map, CoreNetCallback callBack) {
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(map,CLOUD_GET_ROOM_LIST_OWN), callBack);
    }
    /**
     * Posts to the room online-check path; whether the room is online can be read only inside
     * callBack.
     */
    public static void checkOnline(HashMap map, CoreNetCallback callBack){
        VHNetApi.getNetApi().doPost(BaseNetwork.getBaseRequest(map,CLOUD_ONLINE_CHECK),callBack);
    }
}
