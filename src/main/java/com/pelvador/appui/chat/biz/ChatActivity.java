package com.pelvador.appui.chat.biz;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.chat.widget.Chat2View;

/**
 * Full-screen chat of the entered room (ChatManager.startChatActivity): a Chat2View that sends
 * through VssRoomManager and lists every text or image message that comes back over the channel,
 * the user's own included.
 */
public class ChatActivity extends Activity {
    private Chat2View chatView;
    private final IVssMessageListener listener = new ProxyVssMessageListener(new IVssMessageListener() {
        @Override
        public void onMessage(MessageData messageData) {
            if (("text".equals(messageData.getType()) || "image".equals(messageData.getType()))
                    && messageData.getT() instanceof VssMessageChatData) {
                chatView.showMsg((VssMessageChatData) messageData.getT());
            }
        }

        @Override
        public void onError(int code, String message) {
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chat2View lays its input bar over the window's content; setContentView would remove it,
        // so the chat goes under the bar instead.
        chatView = new Chat2View(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(chatView, 0);
        VssRoomManager.getInstance().setVssMessageListener(listener);
    }

    @Override
    protected void onDestroy() {
        VssRoomManager.getInstance().removeVssMessageListener(listener);
        super.onDestroy();
    }
}
