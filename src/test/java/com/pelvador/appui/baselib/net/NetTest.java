/*
 * Checks the SDK's network path against the test server. Entering room 100001 logs in and brings
 * back the room with a vss_ token. A request made with an unknown token reaches the caller's
 * onError with the server's code and message, and the account ends up logged out.
 */
package com.pelvador.appui.baselib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.main.network.MainListWrapper;

import org.junit.Test;

import java.util.HashMap;

public class NetTest extends HostTest {

    @Test
    public void enterRoomLogsInAndFetchesTheRoom() throws Exception {
        enterRoom("100001");
        Bundle extra = nextStarted().getBundleExtra("extra");
        InavGetRoomInfo info = (InavGetRoomInfo) extra.getSerializable("extra");
        assertEquals("春季新品发布会", info.getRoom_info().getSubject());
        // enterRoom logs in along the way, so a token already exists by the time the preview
        // intent has been started.
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
        assertTrue(info.getVss_token().startsWith("vss_"));
    }

    @Test
    public void unknownTokenReachesOnErrorAndLogsOut() throws Exception {
        // (an unknown room's error reaching onError is VhSdkTest's)
        UserManager.refreshUser(new User("1", "someone", "", "no-such-token"));
        Object[] error = new Object[2];
        HashMap<String, String> param = new HashMap<>();
        param.put("il_id", "100001");
        MainListWrapper.getRoomInfo(param, new CoreNetCallback<>(new CallBack<InavGetRoomInfo>() {
            @Override
            public void onSuccess(InavGetRoomInfo result) {
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = code;
                error[1] = msg;
            }
        }, InavGetRoomInfo.class));
        // Waits on both conditions, so the test passes only once the error has been delivered and
        // the account is no longer logged in.
        await(() -> error[0] != null && !AccountManager.getInstance().isLogin());
        assertEquals(30002, error[0]);
        assertEquals("token invalid", error[1]);
    }
}
