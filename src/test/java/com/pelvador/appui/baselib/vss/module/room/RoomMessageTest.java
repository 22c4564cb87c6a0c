/*
 * Follows room messages from the IM channel to a screen's listener. The test enters room 100001
 * and registers a ProxyVssMessageListener. The host then sends a chat line, a like and two kicks,
 * and exactly three typed messages must arrive in order. It also checks that leaving an unjoined
 * channel with the listener still stops delivery.
 */
package com.pelvador.appui.baselib.vss.module.room;

import static org.junit.Assert.assertEquals;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.ims.VHIM;
import com.pelvador.ims.message.IBody;
import com.pelvador.ims.message.IVHMessage;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RoomMessageTest extends HostTest {

    @Test
    public void roomMessagesReachTheScreensTyped() throws Exception {
        enterRoom("100001");
        InavGetRoomInfo info = (InavGetRoomInfo) nextStarted().getBundleExtra("extra").getSerializable("extra");
        ResponseRoomInfo[] entered = new ResponseRoomInfo[1];
        // The listener is set only after entering succeeds, so nothing sent before that point is
        // counted.
        VssRoomManager.getInstance().enterRoom(info, new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo result) {
                entered[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        await(() -> entered[0] != null);
        List<MessageData> got = new ArrayList<>();
        ProxyVssMessageListener listener = new ProxyVssMessageListener(new IVssMessageListener() {
            @Override
            public void onMessage(MessageData msg) {
                got.add(msg);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        VssRoomManager.getInstance().setVssMessageListener(listener);

        // A second IM client, joined as account 90001 (the room's host per HostTest), sends the
        // chat line as another member of the channel would.
        VHIM host = new VHIM(info.getRoom_info().getChannel_id(), "90001");
        host.join();
        try {
            host.sendMsg(new IVHMessage.Builder()
                    .setIBody(new IBody.Builder().setType("text").setTextContent("欢迎大家").build())
                    .setContext("{\"nickname\":\"主持人小林\",\"role_name\":1}").build(), null);
            await(() -> got.size() == 1);
            // the host's calls; the server's messages that follow them
            String token = hostToken();
            int likes = post("roomlike/like", "token", token, "room_id", "lss_live01", "num", "1").getIntValue("data");
            // a kick_out for another user is not this user's event
            asHost("inav/set-kicked", "receive_account_id", "90002", "status", "1");
            String me = AccountManager.getInstance().getUserId();
            asHost("inav/set-kicked", "receive_account_id", me, "status", "1");
            await(() -> got.size() >= 3);
            // Both kicks are undone so later tests can enter the room as these users.
            for (String id : new String[]{"90002", me}) {
                asHost("inav/set-kicked", "receive_account_id", id, "status", "0");
            }

            assertEquals("text", got.get(0).getType());
            VssMessageChatData chat = (VssMessageChatData) got.get(0).getT();
            assertEquals("欢迎大家", chat.getText_content());
            assertEquals("主持人小林", chat.getNickname());
            assertEquals("90001", chat.getUserId());
            assertEquals("room_like_num", got.get(1).getType());
            // Room-level messages arrive as raw JSONObject payloads, unlike chat text, which is
            // converted to VssMessageChatData.
            assertEquals(likes, ((JSONObject) got.get(1).getT()).optInt("like"));
            assertEquals("kick_out", got.get(2).getType());
            assertEquals(me, ((JSONObject) got.get(2).getT()).optString("target_id"));
            assertEquals(3, got.size());

            // leaving a channel that is no longer joined still removes the screen's listener
            VssRoomManager.getInstance().leaveRoom("ch_gone", listener);
            post("roomlike/like", "token", token, "room_id", "lss_live01", "num", "1");
            awaitServerQuiet();
            // The extra like would add a fourth message if the listener were still attached;
            // awaitServerQuiet gives the server time to send it.
            assertEquals(3, got.size());
        } finally {
            // The host client leaves even when an assertion fails, so its channel membership does
            // not carry over into other tests.
            host.leave();
            VssRoomManager.getInstance().leaveRoom(null, null);
        }
    }
}
