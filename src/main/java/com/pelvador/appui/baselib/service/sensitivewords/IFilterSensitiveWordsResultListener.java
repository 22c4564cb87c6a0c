/*
 * Receives a filtering outcome as a pass flag, the resulting text and the rejected words, plus an
 * optional toast text.
 */
package com.pelvador.appui.baselib.service.sensitivewords;

public interface IFilterSensitiveWordsResultListener {
    default void showToast(String toast){
    }
    default void onFilterResult(boolean pass,String result,String invalidWords){

    }
}
