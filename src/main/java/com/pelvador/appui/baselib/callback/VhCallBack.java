/*
 * Reports an operation's outcome: success(), or error with a message.
 */
package com.pelvador.appui.baselib.callback;

public interface VhCallBack {

    void success();

    void error(String message);

}
