/*
 * Holds one lazily built VssQaManager: getInstance reads the volatile field, then locks on
 * HttpManager.class and checks again before constructing, and the class declares no request
 * methods of its own.
 */
package com.pelvador.appui.baselib.vss.module.qa;

import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;

public class VssQaManager extends BasePelvadorVssHttp {
    private static volatile VssQaManager instance;
    private static String TAG = "VssQaManager";

    public static VssQaManager getInstance() {
        if (null == instance) {
            synchronized (HttpManager.class) {
                if (null == instance) {
                    instance = new VssQaManager();
                }
            }
        }
        return instance;
    }
}
