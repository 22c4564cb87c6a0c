/*
 * Drives VhSdk through the example host. init reports success or failure to the host callback.
 * enterRoom turns an empty, unknown or real room id into nothing, a toast or the preview page.
 * refreshRoom swaps the live page's fragment for one built for the newly logged-in user. The tests
 * share the SDK singleton and the room manager, so each one leaves the room at the end, and the
 * init test restores the app's own callback.
 */
package com.pelvador.appui.baselib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.example.ExampleApp;
import com.pelvador.appui.example.ExampleCallback;
import com.pelvador.appui.livepreview.LivePreviewActivity;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class VhSdkTest extends HostTest {

    @Test
    public void initReportsTheRegistrationToTheHost() {
        Boolean[] registered = new Boolean[1];
        ExampleCallback callback = new ExampleCallback() {
            @Override
            public void onRegisterResult(Boolean isSuccess) {
                registered[0] = isSuccess;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // The result must arrive before init returns: registered[0] is read with no await, and a
        // null there would fail on unboxing.
        VhSdk.getInstance().init(app, "example_app", "example_secret", System.getProperty("example.host"), callback);
        assertTrue(registered[0]);
        // An empty app key makes registration fail and leaves the SDK uninitialized.
        VhSdk.getInstance().init(app, "", "example_secret", System.getProperty("example.host"), callback);
        assertFalse(registered[0]);
        assertFalse(VhSdk.getInstance().isInitialize());
        // Re-inits with the app's own callback so later tests in this JVM find the SDK as
        // ExampleApp left it.
        VhSdk.getInstance().init(app, "example_app", "example_secret", System.getProperty("example.host"), ExampleApp.CALLBACK);
    }

    @Test
    public void enterRoomOpensThePreview() {
        // An empty id must neither start a screen nor show a toast once the looper has run.
        enterRoom("");
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());

        enterRoom("999999");
        await(() -> ShadowToast.shownToastCount() > 0);
        // An unknown id reaches the user as a toast naming that id instead of opening the preview.
        assertEquals("房间不存在: 999999", ShadowToast.getTextOfLatestToast());

        enterRoom("100003");
        Intent intent = nextStarted();
        assertEquals(LivePreviewActivity.class.getName(), intent.getComponent().getClassName());
        InavGetRoomInfo room = (InavGetRoomInfo) intent.getBundleExtra("extra").getSerializable("extra");
        assertEquals("夏季上新预告", room.room_info.subject);
        ActivityController<LivePreviewActivity> preview = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup();
        TextView day = preview.get().findViewById(R.id.preview_countdown_day);
        ImageView cover = preview.get().findViewById(R.id.iv_cover);
        // The preview must fill both its day countdown and its cover image; the pattern accepts
        // any number of days.
        await(() -> day.getText().toString().matches("距离开始 \\d+ days") && cover.getDrawable() != null);
        preview.pause().stop().destroy();
        VssRoomManager.getInstance().leaveRoom(null, null);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text contains the given text; a view
     * that is neither a TextView nor a ViewGroup yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void refreshRoomReentersTheLivePageAsTheLoggedInUser() throws InterruptedException {
        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        ActivityController<WatchVerticalLiveActivity> live = openRoom("100001", opened);
        Fragment[] shown = new Fragment[1];
        // The first fragment is kept so the later await can tell a new fragment from the visitor's
        // one.
        await(() -> (shown[0] = live.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)) instanceof WatchVerticalLiveFragment);
        Fragment visitor = shown[0];
        try {
            // These values are set on the shared callback and also passed to refreshRoom; the
            // finally block clears them so other tests start without them.
            ExampleApp.CALLBACK.loginId = "host_user_7";
            ExampleApp.CALLBACK.phone = "13900000007";
            Thread.sleep(2_100); // VhSdk ignores calls within 2 s of the last
            VhSdk.getInstance().refreshRoom(live.get(), "100001", ExampleApp.CALLBACK.loginId, ExampleApp.CALLBACK.phone);
            await(() -> {
                Fragment now = live.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // Success needs a different fragment whose view shows the phone masked as
                // 139****0007, which shows the page was rebuilt for the new user.
                return now != visitor && now instanceof WatchVerticalLiveFragment && now.getView() != null && shows(now.getView(), "139****0007");
            });
        } finally {
            ExampleApp.CALLBACK.loginId = null;
            ExampleApp.CALLBACK.phone = null;
            // Pauses, stops and destroys the page before the preview, since openRoom puts the page
            // first in opened.
            for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
            VssRoomManager.getInstance().leaveRoom(null, null);
        }
    }
}
