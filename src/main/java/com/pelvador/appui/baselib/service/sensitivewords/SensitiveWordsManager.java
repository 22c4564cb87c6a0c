/*
 * Singleton manager that forwards sensitive-word requests to the bound ISensitiveWordsService.
 * Each method checks for a service first. Without one, loading and listener registration are
 * skipped, while filtering still replies to the caller directly.
 */
package com.pelvador.appui.baselib.service.sensitivewords;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public class SensitiveWordsManager extends SimpleManager<ISensitiveWordsService> {
    public static SensitiveWordsManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    private static final Singleton<SensitiveWordsManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<SensitiveWordsManager>() {
        @Override
        protected SensitiveWordsManager create() {
            return new SensitiveWordsManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "sensitive_words";
    }

    public void requestSensitiveWords() {
        // With no service bound, nothing is requested.
        if (service != null) {
            service.requestSensitiveWords();
        }
    }

    public void filterSensitiveWords(String source, IFilterSensitiveWordsResultListener listener) {
        if (service != null) {
            service.filterSensitiveWords(source, listener);
        } else {
            // Without a service every input passes unchanged: filtering "hello" reports pass=true,
            // result "hello" and an empty invalid-words string. The listener is called directly
            // here, so it must be non-null.
            listener.onFilterResult(true, source,"");
        }
    }

    public void addOnFilterSensitiveWordsListener(IFilterSensitiveWordsListener filterSensitiveWordsListener){
        // Listeners added while no service is bound are not stored by this manager.
        if (service != null) {
            service.addOnFilterSensitiveWordsListener(filterSensitiveWordsListener);
        }
    }
    public void removeFilterSensitiveWordsListener(IFilterSensitiveWordsListener filterSensitiveWordsListener){
        // Removal is skipped when no service is bound.
        if (service != null) {
            service.removeFilterSensitiveWordsListener(filterSensitiveWordsListener);
        }
    }
}
