package com.pelvador.appui.baselib.net;

/**
 * Holds the CloudApiRx service, built on CloudApiConstant.API_HOST; it is built again when the
 * host setting has changed since.
 */
public class CloudApiFactory {

    private static final Object monitor = new Object();
    private static CloudApiRx apiSingleton;
    private static String apiHost;

    public static CloudApiRx getApiSingleton() {
        synchronized (monitor) {
            if (apiSingleton == null || !CloudApiConstant.API_HOST.equals(apiHost)) {
                apiHost = CloudApiConstant.API_HOST;
                apiSingleton = NetServiceApi.create(apiHost + "/").getService(CloudApiRx.class);
            }
            return apiSingleton;
        }
    }
}
