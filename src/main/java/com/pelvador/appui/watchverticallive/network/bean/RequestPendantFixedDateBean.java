package com.pelvador.appui.watchverticallive.network.bean;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;

/**
 * Asks for the fixed pendant of the room for one account.
 */
public class RequestPendantFixedDateBean extends IBaseRequestBean {
    private String account_id;

    public RequestPendantFixedDateBean(String account_id) {
        this.account_id = account_id;
    }
}
