/*
 * Request payload for a like: the count and room id come from the caller, type is fixed at "0",
 * and the user token is read from UserManager at construction.
 */
package com.pelvador.appui.like.been;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;
import com.pelvador.appui.loginview.UserManager;

public class LikeRequestBean extends IBaseRequestBean {

    public LikeRequestBean(String num, String room_id) {
        this.num = num;
        this.room_id = room_id;
        token = UserManager.getUserToken();
    }

    /**
     * 点赞次数
     */
    public String num;
    /**
     * 房间id
     */
    public String room_id;
    public String type = "0";
    private String token;

}
