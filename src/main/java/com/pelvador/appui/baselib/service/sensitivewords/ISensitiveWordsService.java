/*
 * Service contract for sensitive words: load the word list, filter a string with a result
 * callback, and add or remove message listeners. Every method defaults to a no-op, so the default
 * filter never calls its listener back.
 */
package com.pelvador.appui.baselib.service.sensitivewords;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface ISensitiveWordsService extends IBaseService {

    default void requestSensitiveWords() {

    }

    default void filterSensitiveWords(String source, IFilterSensitiveWordsResultListener listener) {

    }

    default void addOnFilterSensitiveWordsListener(IFilterSensitiveWordsListener filterSensitiveWordsListener){

    }
    default void removeFilterSensitiveWordsListener(IFilterSensitiveWordsListener filterSensitiveWordsListener){

    }
}
