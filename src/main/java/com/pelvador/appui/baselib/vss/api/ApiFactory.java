/*
 * Lazily builds one VssApiRx from HttpManager under a lock, so concurrent first calls all share a
 * single instance.
 */
package com.pelvador.appui.baselib.vss.api;

public class ApiFactory {

    protected static final Object monitor = new Object();

    static VssApiRx apiSingleton = null;

    public static VssApiRx getApiSingleton() {
        synchronized (monitor) {
            if (null == apiSingleton) {
                apiSingleton = HttpManager.getInstance().getApiService();
            }
            return apiSingleton;
        }
    }
}
