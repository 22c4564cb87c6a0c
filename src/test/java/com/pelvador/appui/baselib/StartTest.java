/*
 * Checks that starting the example app under the test runner leaves the SDK ready. Every listed
 * component manager must be loaded and hold its service, and the key-value store must be open.
 * Both API hosts must point at the test server, and the device id must stay the same across calls.
 */
package com.pelvador.appui.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.core.service.IComponentsManager;
import com.pelvador.appui.baselib.net.CloudApiConstant;
import com.pelvador.appui.baselib.service.chat.ChatManager;
import com.pelvador.appui.baselib.service.countdown.CountDownManager;
import com.pelvador.appui.baselib.service.like.LikeManager;
import com.pelvador.appui.baselib.service.livepreview.LivePreviewManager;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.service.mainlist.MainListManager;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureManager;
import com.pelvador.appui.baselib.service.sensitivewords.SensitiveWordsManager;
import com.pelvador.appui.baselib.service.watchlive.WatchVerticalLiveManager;
import com.pelvador.appui.baselib.service.watchplayback.WatchPlayBackManager;
import com.pelvador.appui.baselib.utils.VHMMKV;
import com.pelvador.appui.baselib.vss.api.VssApiConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends HostTest {

    @Test
    public void initLoadsAndBindsEveryComponent() {
        // Ten managers are checked; a manager added to the SDK is not covered until it is put in
        // this array.
        IComponentsManager<?>[] managers = {ChatManager.getInstance(), AccountManager.getInstance(),
                CountDownManager.getInstance(), LikeManager.getInstance(), LivePreviewManager.getInstance(),
                MainListManager.getInstance(), PictureInPictureManager.getInstance(),
                SensitiveWordsManager.getInstance(), WatchPlayBackManager.getInstance(),
                WatchVerticalLiveManager.getInstance()};
        for (IComponentsManager<?> manager : managers) {
            assertTrue(manager.getComponentsName(), manager.isLoaded());
            // dump() tells whether the manager holds its service (bound when it was built)
            assertFalse(manager.dump(), manager.dump().contains("no load"));
        }
        assertNotNull(VHMMKV.share());
        String host = System.getProperty("example.host");
        // The cloud and VSS constants must both equal example.host, the same property HostTest's
        // post uses, so app traffic and test calls reach one server.
        assertEquals(host, CloudApiConstant.API_HOST);
        assertEquals(host, VssApiConstant.API_HOST);
        assertTrue(VhSdk.getInstance().isInitialize());

        Application app = RuntimeEnvironment.getApplication();
        String id = VhSdk.getUUID(app);
        assertFalse(id.isEmpty());
        // A second call must return the same id, so the id may not be generated afresh on each
        // call.
        assertEquals(id, VhSdk.getUUID(app));
    }
}
