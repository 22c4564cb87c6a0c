/*
 * Drives the in-app web page activity under Robolectric. open builds the launch intent through the
 * activity's own static starter, checks that the intent targets PelvadorWebviewActivity, and sets
 * up a controller from it. The first test checks the loaded URL and the "messageHandlers"
 * JavaScript bridge's isAppEnv answer. It also checks that the bridge's "close" finishes the page,
 * and that a PelvadorWebManager flag flips once the page is destroyed. The second test enters room
 * 100001 with a vote service registered, opens a vote page for v7, and has a second IM client post
 * vote messages on the room channel; only the message naming v7 closes the page.
 */
package com.pelvador.appui.baselib.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.vote.IVoteService;
import com.pelvador.appui.baselib.vss.SimpleCallback;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.ims.VHIM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

public class WebPageTest extends HostTest {

    /**
     * The URL travels under the "load_url" key. nextStarted picks up the intent the starter fired,
     * so the activity is built from exactly what the app would launch.
     */
    private static ActivityController<PelvadorWebviewActivity> open(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        PelvadorWebviewActivity.startActivity(RuntimeEnvironment.getApplication(), bundle);
        Intent intent = nextStarted();
        assertEquals(PelvadorWebviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PelvadorWebviewActivity.class, intent).setup();
    }

    @Test
    public void loadsItsPageAndAnswersTheBridge() {
        String url = "http://127.0.0.1/mobile/question/1/submit";
        ActivityController<PelvadorWebviewActivity> page = open(url);
        WebView webView = page.get().findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // judgeQuestionInfo is false while this question page is alive and true after it is
        // destroyed below, which ties the flag to the page's lifecycle.
        assertFalse(PelvadorWebManager.getInstance().judgeQuestionInfo());

        VHJsBridge bridge = (VHJsBridge) shadowOf(webView).getJavascriptInterface("messageHandlers");
        assertEquals("{\"isAppEnv\":true,\"type\":\"android\"}", bridge.JsCallAppFunction("isAppEnv"));
        // The page must still be open after the isAppEnv call; only the "close" call that follows
        // may finish it.
        await(() -> true);
        assertFalse(page.get().isFinishing());
        bridge.JsCallAppFunction("close");
        await(() -> page.get().isFinishing());

        page.pause().stop().destroy();
        assertTrue(PelvadorWebManager.getInstance().judgeQuestionInfo());
    }

    @Test
    public void closesWhenItsVoteEnds() throws Exception {
        // The vote service is registered for this test only. The finally block removes it again by
        // reflection on ServiceManager's private SERVICES map, so other tests do not see it.
        ServiceManager.addService("vote", new Vote());
        // in the room as the watch screen enters it
        enterRoom("100001");
        // The room info the watch screen would receive is serialized under "extra" inside the
        // started intent's "extra" bundle. Entering with it puts VssRoomManager in the same room
        // as the page.
        InavGetRoomInfo room = (InavGetRoomInfo) nextStarted().getBundleExtra("extra").getSerializable("extra");
        boolean[] entered = new boolean[1];
        VssRoomManager.getInstance().enterRoom(room, new SimpleCallback<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo result) {
                entered[0] = true;
            }
        });
        await(() -> entered[0]);
        ActivityController<PelvadorWebviewActivity> page = open("http://127.0.0.1/mobile/vote-embed/v7?type=submit");
        VHIM host = new VHIM(VssRoomManager.getInstance().getRoomInfo().getChannel_id(), "90001");
        host.join();
        try {
            // The host is a second IM client, id 90001, on the room's channel. A finish message
            // for v8 must leave the v7 page open, and only the statistics message for v7 may
            // finish it.
            host.sendCustomMsg("{\"type\":\"vote_finish\",\"vote_id\":\"v8\"}", null);
            await(() -> true);
            assertFalse(page.get().isFinishing());
            host.sendCustomMsg("{\"type\":\"vote_statis\",\"vote_id\":\"v7\"}", null);
            await(() -> page.get().isFinishing());
        } finally {
            host.leave();
            page.pause().stop().destroy();
            // Leaves the room with no callbacks so later tests start outside it.
            VssRoomManager.getInstance().leaveRoom(null, null);
            Field services = ServiceManager.class.getDeclaredField("SERVICES");
            services.setAccessible(true);
            ((Map<?, ?>) services.get(null)).remove("vote");
        }
    }

    /** The optional vote module, loaded. */
    private static class Vote extends BaseServiceImpl implements IVoteService {
        @Override
        public String getVersion() {
            return "";
        }
    }
}
