/*
 * Receives a message-menu action string plus a Bundle; onAction does nothing by default.
 */
package com.pelvador.appui.baselib.service.chat;

import android.os.Bundle;

public interface IMessageMenuListener {

    String KICK_TA_ACTION = "kick_ta";

    String CANCEL_ACTION = "cancel";

    String REPLAY_MSG_ACTION = "replay_msg";

    public default void onAction(String action, Bundle bundle) {

    }
}
