/*
 * Tests the floating picture-in-picture windows: FloatingService for live rooms and
 * VodFloatingService for playback. Each test opens a room through the example host, which leaves a
 * preview activity below the page. Leaving the page through its picture button finishes the page
 * and starts a service, which the test then runs by hand with a ServiceController. The services'
 * private player and view fields are read through reflection to check playback, tap-to-reopen,
 * closing, and stops caused by server messages. The opened and running lists are shared with
 * close(), which destroys whatever remains and resets the overlay permission, the window and the
 * picture-in-picture listeners.
 */
package com.pelvador.appui.picture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPictureListener;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.VHMMKV;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.picture.service.FloatingService;
import com.pelvador.appui.picture.service.VodFloatingService;
import com.pelvador.appui.watchplayback.WatchPlaybackGroupFragment;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveFragment;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.vod.VHVodPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PipTest extends HostTest {
    /**
     * Activities to destroy after the test: openRoom appends to this list, and show() inserts at
     * the front so later pages are destroyed first.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Services started by run() and not yet destroyed; awaitStopped takes out each one it ends, so
     * close() never destroys a service twice.
     */
    private final List<ServiceController<? extends Service>> running = new ArrayList<>();
    /**
     * The last activity openRoom added, which is the preview lying under the live page.
     */
    private ActivityController<? extends Activity> preview;
    /** The live page's fragment that the window was opened from. */
    private Fragment left;

    @After
    public void close() {
        // Services go before activities, and the isDestroyed check skips pages that finish() has
        // already ended.
        ShadowSettings.setCanDrawOverlays(false);
        for (ServiceController<? extends Service> s : running) s.destroy();
        for (ActivityController<? extends Activity> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        VhSdk.getInstance().closePIPView(app());
        // The shared listener instance outlives the test, so all three of its callbacks are
        // cleared to keep them from reaching the next test.
        IPictureInPictureListener.getInstance().registListenerToNewRoom(null);
        IPictureInPictureListener.getInstance().registListenerToOut(null);
        IPictureInPictureListener.getInstance().registListenerToPip(null);
        await(() -> true);
        VssRoomManager.getInstance().leaveRoom(null, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the room from the example host; keeps the preview below the page. */
    private ActivityController<WatchVerticalLiveActivity> open(String room) {
        ActivityController<WatchVerticalLiveActivity> page = openRoom(room, opened);
        // Relies on openRoom adding the preview last, after the page.
        preview = opened.get(opened.size() - 1);
        return page;
    }

    private ActivityController<WatchVerticalLiveActivity> show(ActivityController<WatchVerticalLiveActivity> page) {
        // Pages built from a started intent are not yet running; setup() starts them, and the wait
        // lasts until the fragment in fragment_container has its view.
        page.setup();
        opened.add(0, page);
        await(() -> fragment(page) != null && fragment(page).getView() != null);
        return page;
    }

    private static Fragment fragment(ActivityController<WatchVerticalLiveActivity> page) {
        return page.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The page finishes as Android ends it: the preview below comes back before the page goes. */
    private void finish(ActivityController<WatchVerticalLiveActivity> page) {
        // The order follows Android's: the page pauses, the preview restarts and resumes, and only
        // then is the page stopped and destroyed.
        assertTrue(page.get().isFinishing());
        page.pause();
        preview.restart().resume();
        page.stop().destroy();
    }

    private static Intent nextService() {
        // A one-element array lets the lambda keep the intent it polled; polling goes on until a
        // started service shows up.
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(app()).getNextStartedService()) != null);
        return i[0];
    }

    /** Runs the started service as the system would. */
    private <T extends Service> T run(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The service is created, then given one start command with flags 0 and start id 1, as the
        // system would do after startService.
        ServiceController<T> s = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        running.add(s);
        return s.get();
    }

    /** Waits until the service stops itself, then ends it as the system would. */
    private void awaitStopped(Service s) {
        // isStoppedBySelf turns true once the service calls stopSelf; the controller is then
        // destroyed and dropped from running.
        await(() -> shadowOf(s).isStoppedBySelf());
        ServiceController<? extends Service> c = running.stream().filter(r -> r.get() == s).findFirst().get();
        running.remove(c);
        c.destroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The services asked to stop since the last call. */
    private static List<String> stopped() {
        List<String> names = new ArrayList<>();
        // Drains the shadow's queue of stop requests, so each call returns only those made since
        // the previous call.
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses; a missing
            // field fails the test with an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the live page through its picture-in-picture button; returns the window's start intent. */
    private Intent leaveLiveIntoWindow() {
        // With the overlay allowed, the picture button leads to the window instead of the
        // permission prompt.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<WatchVerticalLiveActivity> page = open("100001");
        // Kept so the test can later read the fragment's allowPicture field once the window is
        // gone.
        left = fragment(page);
        page.get().findViewById(R.id.iv_check_picture).performClick();
        finish(page);
        return nextService();
    }

    @Test
    public void liveWindowPlaysRestoresAndStops() {
        Intent start = leaveLiveIntoWindow();
        FloatingService window = run(FloatingService.class, start);
        VHLivePlayer player = field(window, "mPlayer");
        await(player::isPlaying);
        assertTrue(((View) field(window, "view")).isAttachedToWindow());

        // the preview, back in front, re-enters the live channel: the server's kick_out and live_over, which
        // follow the host's calls, stop the window
        String channel = PictureInPictureConstance.INAVGETROOMINFO.room_info.channel_id;
        idle(1_000);
        await(() -> joined(channel));
        String me = AccountManager.getInstance().getUserId();
        try {
            // Status 1 kicks the current user out; the finally block sets it back to 0 so the same
            // user can join again later.
            asHost("inav/set-kicked", "receive_account_id", me, "status", "1");
            awaitStopped(window);
        } finally {
            asHost("inav/set-kicked", "receive_account_id", me, "status", "0");
        }
        // A new window is started from the same start intent; each stop test needs a running
        // window.
        window = run(FloatingService.class, start);
        TextView tips = preview.get().findViewById(R.id.live_tips);
        try {
            // Ending the live is expected to stop the window; start-live in finally brings the
            // room back for the later steps.
            asHost("room/end-live");
            awaitStopped(window);
            // the preview has redrawn the ended room before the live starts again
            await(() -> "观看直播回放".contentEquals(tips.getText()));
        } finally {
            asHost("room/start-live");
        }
        await(() -> "立即观看直播".contentEquals(tips.getText()));

        // back on the host's own screen, the close button stops the window and leaves the room
        window = run(FloatingService.class, start);
        // After the back button and the preview's destruction, the user is still in the channel;
        // only the window's close button leaves it.
        preview.get().findViewById(R.id.back_live_preview).performClick();
        preview.pause().stop().destroy();
        assertTrue(joined(channel));
        ((View) field(window, "close")).performClick();
        awaitStopped(window);
        assertFalse(joined(channel));

        // a tap on the window reopens the live page
        window = run(FloatingService.class, start);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        ((View) field(window, "view")).performClick();
        // The page is built from the intent the tap started but is not run until show(), so the
        // window can be seen stopping first.
        ActivityController<WatchVerticalLiveActivity> page = Robolectric.buildActivity(WatchVerticalLiveActivity.class, nextStarted());
        awaitStopped(window);
        // the page's own window callback was told the window is gone
        assertFalse(field(left, "allowPicture"));
        // floatingClick marks a page that was opened from the window.
        assertTrue(page.getIntent().getBooleanExtra("floatingClick", false));
        assertTrue(fragment(show(page)) instanceof WatchVerticalLiveFragment);
    }

    @Test
    public void vodWindowKeepsThePositionAndStops() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<WatchVerticalLiveActivity> page = open("100002");
        WatchPlaybackGroupFragment f = (WatchPlaybackGroupFragment) fragment(page);
        SeekBar bar = f.getView().findViewById(R.id.seek_bar);
        await(() -> f.getPlay().isPlaying());
        // Seeks to 120 s by setting the bar and then calling the listener's stop-tracking
        // callback, the point where a drag ends.
        bar.setProgress(120_000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        f.getView().findViewById(R.id.iv_check_picture).performClick();
        finish(page);
        Intent start = nextService();
        VodFloatingService window = run(VodFloatingService.class, start);
        VHVodPlayer player = field(window, "mPlayer");
        await(player::isPlaying);
        // The window's player must pick up the page's position, within assertNear's 2 s tolerance.
        assertNear(120_000, player.getPosition());

        // a tap opens the playback page again at the window's position
        idle(3_000);
        ((View) field(window, "vieww")).performClick();
        ActivityController<WatchVerticalLiveActivity> again = Robolectric.buildActivity(WatchVerticalLiveActivity.class, nextStarted());
        awaitStopped(window);
        // After 3 s more of playback in the window, the reopened page is handed about 123 s in its
        // "position" extra.
        assertNear(123_000, again.getIntent().getLongExtra("position", 0));

        // the close button, the end of the video, and a new room opening stop it
        window = run(VodFloatingService.class, start);
        ((View) field(window, "close")).performClick();
        awaitStopped(window);
        window = run(VodFloatingService.class, start);
        // Advances the main looper 481 s so that playback reaches the end of the video and the
        // window stops itself.
        idle(481_000);
        awaitStopped(window);
        window = run(VodFloatingService.class, start);
        // Opening the playback page again stops the running window, and the page resumes near the
        // position its intent carries.
        WatchPlaybackGroupFragment restored = (WatchPlaybackGroupFragment) fragment(show(again));
        awaitStopped(window);
        SeekBar restoredBar = restored.getView().findViewById(R.id.seek_bar);
        await(() -> restored.getPlay().isPlaying() && restoredBar.getProgress() >= 123_000);
        assertNear(123_000, restoredBar.getProgress());
    }

    private static void assertNear(long expected, long actual) {
        // Accepts values from expected up to 2 s beyond it: for 120_000 the range is 120_000 to
        // 121_999 ms, and a value below expected fails.
        assertTrue(expected + " ~ " + actual, actual >= expected && actual < expected + 2_000);
    }

    @Test
    public void playbackCloseLeavesWhenNoWindowOpens() {
        // the overlay is allowed, but the page has not yet stored that it may open the window
        ShadowSettings.setCanDrawOverlays(true);
        // With picture_permission stored as false, the close button finishes the page without
        // opening a window.
        VHMMKV.share().put("picture_permission", false);
        ActivityController<WatchVerticalLiveActivity> page = open("100002");
        fragment(page).getView().findViewById(R.id.iv_close).performClick();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void withoutPermissionThePromptShowsAndThePageClosesNormally() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<WatchVerticalLiveActivity> page = open("100001");
        page.get().findViewById(R.id.iv_check_picture).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.tips)).getText().toString().contains("悬浮权限"));
        // The prompt's close button only dismisses the prompt; the page stays open.
        prompt.findViewById(R.id.close).performClick();
        assertFalse(page.get().isFinishing());

        // going to the settings and coming back without the permission
        page.get().findViewById(R.id.iv_check_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
        await(() -> true);
        Intent settings = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // A cancelled result from the overlay settings screen leaves the page open, and the next
        // tap builds a new prompt instead of reusing the last one.
        shadowOf(page.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        await(() -> true);
        assertFalse(page.get().isFinishing());
        Dialog last = ShadowDialog.getLatestDialog();
        page.get().findViewById(R.id.iv_check_picture).performClick();
        assertNotSame(last, ShadowDialog.getLatestDialog());

        // Leaving with the back key while the overlay is still denied starts no window service.
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        finish(page);
        await(() -> true);
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void closePipViewStopsTheWindow() {
        run(FloatingService.class, leaveLiveIntoWindow());
        // Drains earlier stop requests so the assertion below sees only those made by
        // closePIPView.
        stopped();
        VhSdk.getInstance().closePIPView(app());
        // closePIPView asks both services to stop, live first, and clears havePicture even though
        // only the live window was running.
        assertEquals(List.of(FloatingService.class.getName(), VodFloatingService.class.getName()), stopped());
        assertFalse(PictureInPictureConstance.havePicture);
    }
}
