/*
 * Carries the page number, page size and start time of a chat history request, all as strings, for
 * ChatNetWrapper.getChatHistory.
 */
package com.pelvador.appui.chat.bean;

import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;

public class RequestChatHistoryBean extends IBaseRequestBean {

    private String page;

    private String page_size;
    private String start_time;

    public RequestChatHistoryBean(String page, String page_size, String start_time) {
        this.page = page;
        this.page_size = page_size;
        this.start_time = start_time;
    }
}
