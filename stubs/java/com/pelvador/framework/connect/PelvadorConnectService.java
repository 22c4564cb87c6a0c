// Stand-in for the maker's connection service: only its connection-state listener.
package com.pelvador.framework.connect;

import com.pelvador.message.ConnectServer;

public class PelvadorConnectService {

    public interface OnConnectStateChangedListener {
        void onStateChanged(ConnectServer.State state, int code);
    }
}
