/*
 * Carries a file path and extension for a chat upload request. The from field is fixed to
 * "android" in every instance.
 */
package com.pelvador.appui.chat.bean;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;

public class RequestChatUploadBean extends IBaseRequestBean {
    private String file;
    private String from="android";
    private String ext;


    public RequestChatUploadBean(String file, String ext) {
        this.file = file;
        this.ext = ext;
    }

}
