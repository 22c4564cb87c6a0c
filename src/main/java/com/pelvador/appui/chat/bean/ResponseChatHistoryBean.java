/*
 * Holds one page of chat history returned for the list request: the current page, the last page
 * number and the messages on that page.
 */
package com.pelvador.appui.chat.bean;

import com.pelvador.appui.baselib.vss.data.ResponseChatInfo;

import java.io.Serializable;
import java.util.List;

public class ResponseChatHistoryBean implements Serializable {

    private int curr_page;
    private int last_page;

    private List<ResponseChatInfo> list;

    public int getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(int curr_page) {
        this.curr_page = curr_page;
    }

    /**
     * The total-page getter and setter read and write last_page, so callers get the last page
     * number as the page count.
     */
    public int getTotal_page() {
        return last_page;
    }

    public void setTotal_page(int total_page) {
        this.last_page = total_page;
    }

    public List<ResponseChatInfo> getList() {
        return list;
    }

    public void setList(List<ResponseChatInfo> list) {
        this.list = list;
    }
}
