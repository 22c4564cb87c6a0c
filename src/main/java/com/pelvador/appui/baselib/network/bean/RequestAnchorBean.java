/*
 * Request bean that adds one account_id field, set in the constructor, to the base request.
 */
package com.pelvador.appui.baselib.network.bean;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;

public  class RequestAnchorBean extends IBaseRequestBean {
   public String account_id;

    public RequestAnchorBean(String accountId) {
        // The base constructor runs first, so account_id is set after any base fields.
        super();
        this.account_id = accountId;
    }

}
