// Stand-in for the maker's message connection: only its connection states.
package com.pelvador.message;

public class ConnectServer {

    public enum State {
        STATE_CONNECTED,
        STATE_DISCONNECT
    }
}
