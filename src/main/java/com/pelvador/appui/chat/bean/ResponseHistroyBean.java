/*
 * Same shape as ResponseChatHistoryBean, but the page numbers are kept as strings rather than
 * ints.
 */
package com.pelvador.appui.chat.bean;

import com.pelvador.appui.baselib.vss.data.ResponseChatInfo;

import java.io.Serializable;
import java.util.List;

public class ResponseHistroyBean implements Serializable {

    private String curr_page;
    private String last_page;

    private List<ResponseChatInfo> list;

    public String getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    /**
     * Returns last_page as a string, for example "5", so callers must parse it before doing
     * arithmetic.
     */
    public String getTotal_page() {
        return last_page;
    }

    public void setTotal_page(String total_page) {
        this.last_page = total_page;
    }

    public List<ResponseChatInfo> getList() {
        return list;
    }

    public void setList(List<ResponseChatInfo> list) {
        this.list = list;
    }
}
