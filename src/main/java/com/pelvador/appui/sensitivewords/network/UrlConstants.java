/*
 * Relative paths for fetching the sensitive-word list and for reporting text that contained one.
 */
package com.pelvador.appui.sensitivewords.network;

class UrlConstants {

    /**
     * 获取敏感词
     */
    public final static String GET_FILTER_WORDS_API = "/api/filterwords/get-filter-words";

    /**
     * 上报敏感词
     */
    public final static String REPORT_FILTER_WORDS_API = "/api/filterwords/report-filter-words";

}
