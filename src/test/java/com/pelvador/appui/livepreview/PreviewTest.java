package com.pelvador.appui.livepreview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.watchplayback.WatchPlaybackGroupFragment;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveFragment;
import com.pelvador.ims.VHIM;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests the live preview screen shown before a room's live or playback page. open checks that an
 * intent targets the expected activity, builds it, records its controller, and advances the main
 * looper one second so the delayed channel re-entry has run. The tests check which fragment the
 * tip leads to for a live room and for a finished one. They also check that the preview follows
 * end-live, start-live and kick messages on its channel, and that the start countdown reaches
 * Today and then hides. close destroys the opened activities and leaves the room, and tests also
 * call it themselves between cases.
 */
public class PreviewTest extends HostTest {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        // Leaving the room with no callbacks lets the next test start outside any room.
        VssRoomManager.getInstance().leaveRoom(null, null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the started intent is for another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // the preview re-enters its channel 800 ms after onResume
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    private LivePreviewActivity preview(String roomId) {
        enterRoom(roomId);
        return open(LivePreviewActivity.class, nextStarted());
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A hidden label reads as empty, so a check can tell a hidden tip from a shown one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void tipOpensTheLiveOrPlaybackFragment() {
        // Room 100001 is live and 100002 has a playback. Each row pairs a room with its expected
        // tip, and fragments holds the fragment the watch page should end up showing for the same
        // index.
        String[][] cases = {{"100001", "立即观看直播"}, {"100002", "观看直播回放"}};
        Class<?>[] fragments = {WatchVerticalLiveFragment.class, WatchPlaybackGroupFragment.class};
        for (int i = 0; i < cases.length; i++) {
            WatchVerticalLiveActivity watch = openRoom(cases[i][0], opened).get();
            // The tip is read from the second controller recorded, the screen that holds
            // live_tips.
            assertEquals(cases[i][1], text(opened.get(1).get(), R.id.live_tips));
            Class<?> fragment = fragments[i];
            await(() -> fragment.isInstance(watch.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
            // Closing and clearing inside the loop makes the second case's controller indexes
            // start from 0 again.
            close();
            opened.clear();
            // the live page asks for a permission on the way
            shadowOf(watch.getApplication()).clearNextStartedActivities();
        }
    }

    @Test
    public void previewFollowsTheRoomMessages() {
        LivePreviewActivity preview = preview("100001");
        // the preview listens on the room's nify_channel
        await(() -> joined("ch_live01_pre") && text(preview, R.id.live_tips).equals("立即观看直播"));
        try {
            // the host ends the live, then starts it again: the server tells the preview each time
            assertEquals(200, asHost("room/end-live"));
            await(() -> text(preview, R.id.preview_countdown_finish_tv).equals("直播已结束")
                    && text(preview, R.id.live_tips).equals("观看直播回放"));
        } finally {
            // Run in finally so the room is live again for other tests even if the end-live check
            // fails.
            assertEquals(200, asHost("room/start-live"));
        }
        await(() -> text(preview, R.id.live_tips).equals("立即观看直播"));
        assertEquals("直播中", text(preview, R.id.preview_countdown_finish_tv));
        close();
        opened.clear();

        // record_default_set (from the host's own client) redraws a preview from the server: the host has kicked this viewer meanwhile
        LivePreviewActivity soon = preview("100003");
        await(() -> joined("ch_soon03_pre"));
        // The room info the preview started with carries third_party_user_id, the account the kick
        // targets.
        InavGetRoomInfo room = (InavGetRoomInfo) soon.getIntent().getBundleExtra("extra").getSerializable("extra");
        assertEquals(200, post("inav/set-kicked", "token", hostToken(), "room_id", "100003", "receive_account_id", room.third_party_user_id,
                "status", "1").getIntValue("code"));
        VHIM host = new VHIM("ch_soon03_pre", "90001");
        host.join();
        // The kick is set on the server beforehand; record_default_set only makes the preview
        // redraw from the server, which then reports the kick.
        host.sendCustomMsg("{\"type\":\"record_default_set\"}", null);
        host.leave();
        await(() -> text(soon, R.id.preview_countdown_finish_tv1).equals("您已被踢出"));
    }

    @Test
    public void countdownRunsToTheStartTime() {
        LivePreviewActivity preview = preview("100003");
        // Far from the start time, the day label ends in " days".
        await(() -> text(preview, R.id.preview_countdown_day).endsWith(" days"));
        InavGetRoomInfo room = (InavGetRoomInfo) preview.getIntent().getBundleExtra("extra").getSerializable("extra");
        // left is the number of milliseconds from now until the room's start_time.
        long left = LivePreviewActivity.stringToDate(room.room_info.start_time).getTime() - System.currentTimeMillis();
        // the countdown starts from the wall clock and ticks on the looper's clock
        ShadowSystemClock.advanceBy(Duration.ofMillis(left - 2_500));
        shadowOf(getMainLooper()).idle();
        assertEquals("距离开始 Today", text(preview, R.id.preview_countdown_day));
        assertTrue(preview.findViewById(R.id.preview_countdown_time).isShown());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", text(preview, R.id.preview_countdown_day));
        assertEquals(View.GONE, preview.findViewById(R.id.preview_countdown_time).getVisibility());
    }
}
