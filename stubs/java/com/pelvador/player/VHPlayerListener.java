// Stand-in for the maker's player listener. Events: -256 prepared; errors: -1 connect or init
// failed, -2 not initialised.
package com.pelvador.player;

public interface VHPlayerListener {

    void onStateChanged(Constants.State state);

    void onEvent(int event, String msg);

    void onError(int errorCode, int innerCode, String msg);
}
