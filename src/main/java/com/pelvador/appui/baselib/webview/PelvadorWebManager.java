/*
 * A process-wide singleton that keeps the urls of open web pages. Web activities add their url
 * when they load and remove it when they are destroyed, and judgeQuestionInfo checks the list for
 * question pages.
 */
package com.pelvador.appui.baselib.webview;

import java.util.ArrayList;
import java.util.List;

public class PelvadorWebManager {
    private static PelvadorWebManager manager;

    public static PelvadorWebManager getInstance() {
        if (manager == null) {
            synchronized (PelvadorWebManager.class) {
                if (manager == null) {
                    manager = new PelvadorWebManager();
                }
            }
        }
        return manager;
    }

    private List<String> urls = new ArrayList<>();

    public void addUrl(String url) {
        urls.add(url);
    }

    public void removeUrl(String url) {
        urls.remove(url);
    }

    /**
     * Returns false as soon as any listed url contains "mobile/question", and true otherwise. For
     * example, [".../mobile/question/5"] gives false and an empty list gives true.
     */
    public boolean judgeQuestionInfo() {
        if (urls.size() == 0) {
            return true;
        }
        for (String url : urls) {
            if (url.contains("mobile/question")) {
                return false;
            }
        }
        return true;
    }
}
