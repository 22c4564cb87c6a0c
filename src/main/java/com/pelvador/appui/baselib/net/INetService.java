package com.pelvador.appui.baselib.net;

/**
 * A holder of one Retrofit service: the base URL it is built on and the service itself.
 */
public interface INetService {
    String getBaseUrl();

    Object getService();
}
