/*
 * Request body for a report; its single field holds whatever text the caller passes in.
 */
package com.pelvador.appui.sensitivewords.bean;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;

public class RequestReportSensitiveBean extends IBaseRequestBean{
    public String keyword;

    public RequestReportSensitiveBean(String keyword) {
        this.keyword = keyword;
    }
}
