// Stand-in for the maker's player constants: the player states.
package com.pelvador.player;

public class Constants {

    public enum State {
        IDLE,
        READY,
        BUFFERING,
        PLAYING,
        BUFFER,
        START,
        STOP,
        END
    }
}
