/*
 * Relative paths that SensitiveNetWrapper uses to fetch the sensitive-word list and report
 * matching text.
 */
package com.pelvador.appui.sensitivewords.network;

class UrlConstantsV3 {

    /**
     * 获取敏感词
     */
    public final static String GET_FILTER_WORDS_API = "/api/filterwords/get-filter-words";

    /**
     * 上报敏感词
     */
    public final static String REPORT_FILTER_WORDS_API = "/api/filterwords/report-filter-words";

}
