/*
 * Notice list in which each item keeps its content as raw JSON text; the announcement text inside
 * still has to be parsed out by the reader.
 */
package com.pelvador.appui.baselib.bean;

import java.util.List;

/**
 * 公告列表。content 是 JSON 文本，其中的 content 为公告文字。
 */
public class NoiceBean {
    public List<ListBean> list;

    public static class ListBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
