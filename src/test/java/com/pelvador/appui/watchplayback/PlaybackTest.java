/*
 * Robolectric tests of the watch page, opened mostly on playback room "100002" and once on live
 * room "100001". open starts the page and joins the room's IM channel as a second member acting as
 * the host. host.sendMsg and sendCustomMsg then push chat, ban and document events into the page.
 * The main looper's clock is moved with advance, and progress is checked within a window by
 * assertNear. After each test, close tears down every page in opened, leaves the IM member and
 * leaves the room.
 */
package com.pelvador.appui.watchplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.CommonUtil;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveFragment;
import com.pelvador.document.DocumentView;
import com.pelvador.ims.VHIM;
import com.pelvador.ims.message.IBody;
import com.pelvador.ims.message.IVHMessage;
import com.pelvador.vod.VHVodPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PlaybackTest extends HostTest {
    /**
     * Passed to openRoom so that close can pause, stop and destroy each page a test opened.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Set by open, and overwritten by each later open without leaving the earlier channel, so a
     * test that opens twice calls close in between; it stays null if no page was opened, hence the
     * check in close.
     */
    private VHIM host;

    @After
    public void close() {
        // Pages go first, then the IM member, then an await on a condition already true to let
        // queued work run, and only then is the room left.
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        if (host != null) host.leave();
        await(() -> true);
        VssRoomManager.getInstance().leaveRoom(null, null);
    }

    /** Opens the watch page from the example host; the room's host joins its channel. */
    private ActivityController<WatchVerticalLiveActivity> open(String room, String hostId, long position) {
        // the floating window's restore hands the position on this way
        ActivityController<WatchVerticalLiveActivity> page = openRoom(room, opened, intent -> intent.putExtra("position", position));
        // The channel id is read from the room info the page just loaded, so this must run after
        // openRoom; the second argument is the account the member joins as.
        host = new VHIM(VssRoomManager.getInstance().getRoomInfo().getChannel_id(), hostId);
        host.join();
        return page;
    }

    /**
     * The fragment's type tells which page is shown: WatchPlaybackGroupFragment for playback,
     * WatchVerticalLiveFragment for live, which the live-start test waits for.
     */
    private static Fragment shown(ActivityController<WatchVerticalLiveActivity> page) {
        return page.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Moves Robolectric's paused main-looper clock forward by ms and runs every task that falls
     * due in that span.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void playbackControlsFollowThePosition() {
        // Opened at 60_000 ms, so the bar should start near one minute; the full time of 00:10:00
        // asserted below means a ten-minute video, inside which the later seeks to 300_000 and
        // 599_000 fall.
        ActivityController<WatchVerticalLiveActivity> p = open("100002", "90002", 60_000);
        WatchPlaybackGroupFragment f = (WatchPlaybackGroupFragment) shown(p);
        View page = f.getView();
        VHVodPlayer player = f.getPlay();
        SeekBar bar = page.findViewById(R.id.seek_bar);
        View loading = page.findViewById(R.id.player_loading_view);
        // Robolectric's clock runs on a little while the looper idles
        await(() -> player.isPlaying() && bar.getProgress() >= 60_000);
        assertNear(60_000, bar.getProgress());
        // The expected text is formatted from the bar's own progress, since the exact value drifts
        // within assertNear's two-second window.
        assertEquals(CommonUtil.converLongTimeToStr(bar.getProgress()), text(page, R.id.tv_now_time));
        assertEquals("00:10:00", text(page, R.id.tv_full_time));
        long before = player.getPosition();
        advance(30_000);
        await(() -> bar.getProgress() >= before + 30_000);
        assertNear(before + 30_000, bar.getProgress());
        assertEquals(CommonUtil.converLongTimeToStr(bar.getProgress()), text(page, R.id.tv_now_time));

        // pause, seek while paused, play on from there; the loading view shows until it plays
        page.findViewById(R.id.iv_play).performClick();
        await(() -> !player.isPlaying() && loading.getVisibility() == View.GONE);
        long paused = player.getPosition();
        // While paused, ten seconds on the clock must leave the position unchanged.
        advance(10_000);
        assertEquals(paused, player.getPosition());
        bar.setProgress(300_000);
        // setProgress only moves the bar; calling onStopTrackingTouch imitates the finger lifting,
        // after which the player must already be at 300_000 ms, shown as 00:05:00.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(300_000, player.getPosition());
        assertEquals("00:05:00", text(page, R.id.tv_now_time));
        page.findViewById(R.id.iv_play).performClick();
        // Checked straight after the click with no idle, so the loading view must turn visible
        // synchronously.
        assertEquals(View.VISIBLE, loading.getVisibility());
        await(() -> player.isPlaying() && loading.getVisibility() == View.GONE);
        advance(5_000);
        // 305_000 is the 300_000 seek target plus the 5_000 ms advanced.
        await(() -> bar.getProgress() >= 305_000);
        assertNear(305_000, bar.getProgress());

        // a tap on the video hides the controls, another shows them; hidden, the bar still follows
        page.findViewById(R.id.vod_player_view).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.seek_bar).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_play).getVisibility());
        advance(5_000);
        // 310_000 is 305_000 plus another 5_000 ms, reached while the controls are hidden.
        await(() -> bar.getProgress() >= 310_000);
        page.findViewById(R.id.vod_player_view).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.seek_bar).getVisibility());

        // the end shows the replay button, which plays from the start
        bar.setProgress(599_000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        advance(2_000);
        await(() -> page.findViewById(R.id.replay_vod_bg).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.replay_vod_bg).performClick();
        await(() -> player.isPlaying() && page.findViewById(R.id.replay_vod_bg).getVisibility() == View.GONE);
        // assertNear(0, ...) accepts 0 to 1_999 ms, because play may already have moved on from
        // the start.
        assertNear(0, player.getPosition());

        // paused, the page going to the background leaves it paused
        page.findViewById(R.id.iv_play).performClick();
        await(() -> !player.isPlaying());
        // Pause and stop, then an idle, show that the page does not resume play on its own;
        // start().resume() returns the controller to the resumed state before close pauses it.
        p.pause().stop();
        advance(1_000);
        assertFalse(player.isPlaying());
        p.start().resume();
    }

    private static void assertNear(long expected, long actual) {
        // Passes only for actual in [expected, expected + 2_000) and never behind: expected 60_000
        // passes for 60_000 to 61_999 and fails for 59_999. The failure message shows both values.
        assertTrue(expected + " ~ " + actual, actual >= expected && actual < expected + 2_000);
    }

    @Test
    public void playbackChatBanGoodsAndBackKey() {
        ActivityController<WatchVerticalLiveActivity> p = open("100002", "90002", 0);
        View page = shown(p).getView();
        TextView input = page.findViewById(R.id.et_chat);
        assertEquals("请输入聊天内容", input.getHint().toString());
        // The goods badge reading 1 shows the page has loaded its goods before chat is driven.
        await(() -> "1".equals(text(page, R.id.goods_num)));

        // The context JSON carries the nickname and role_name that the page copies into the chat
        // row checked below.
        host.sendMsg(new IVHMessage.Builder()
                .setIBody(new IBody.Builder().setType("text").setTextContent("今天讲构图").build())
                .setContext("{\"nickname\":\"主持人老周\",\"role_name\":1}").build(), null);
        BaseQuickAdapter<?, ?> chat = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.chat_list)).getAdapter();
        await(() -> chat.getData().size() == 1);
        assertEquals("今天讲构图", ((VssMessageChatData) chat.getData().get(0)).getText_content());
        assertEquals("主持人老周", ((VssMessageChatData) chat.getData().get(0)).getNickname());

        // Each room-wide ban change is checked twice: in the input's hint and in the latest toast.
        host.sendCustomMsg("{\"type\":\"disable_all\"}", null);
        await(() -> "您已被禁言".equals(input.getHint().toString()));
        assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
        host.sendCustomMsg("{\"type\":\"permit_all\"}", null);
        await(() -> "请输入聊天内容".equals(input.getHint().toString()));
        assertEquals("您已被取消禁言", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_watch_vod_gift).performClick();
        // The goods list is looked up in the dialog the gift button opens, not in the page.
        RecyclerView goods = ShadowDialog.getLatestDialog().findViewById(R.id.goods_recycler_view);
        await(() -> goods.getAdapter().getItemCount() == 1);

        p.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(p.get().isFinishing());
    }

    @Test
    public void liveStartSwitchesToTheLivePage() {
        ActivityController<WatchVerticalLiveActivity> p = open("100002", "90002", 0);
        // the room's host starts the live; the server's live_start tells the page
        String token = hostToken("13800000002");
        try {
            assertEquals(200, post("room/start-live", "token", token, "room_id", "lss_back02").getIntValue("code"));
            awaitServerQuiet();
            // Idles a second after the server goes quiet, then waits until the container holds a
            // live fragment whose view exists.
            advance(1_000);
            await(() -> shown(p) instanceof WatchVerticalLiveFragment && shown(p).getView() != null);
            assertEquals("主播开始直播", ShadowToast.getTextOfLatestToast());
        } finally {
            post("room/end-live", "token", token, "room_id", "lss_back02");
        }
    }

    @Test
    public void documentsShowOnTheLiveAndPlaybackPages() {
        // The first half runs on live room 100001, with 90001 as the host member.
        ActivityController<WatchVerticalLiveActivity> live = open("100001", "90001", 0);
        View page = shown(live).getView();
        View widget = page.findViewById(R.id.ops_container);
        ViewGroup docs = widget.findViewById(R.id.doc_container);
        await(() -> docs.getChildCount() == 1 && docs.getChildAt(0) instanceof DocumentView);
        page.findViewById(R.id.cb_word).performClick();
        advance(20);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals(View.VISIBLE, docs.getVisibility());
        // switchoff hides both the widget and the toggle; switchon brings the widget back with a
        // DocumentView in it.
        host.sendCustomMsg("{\"type\":\"switchoff\"}", null);
        await(() -> widget.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.cb_word).getVisibility());
        host.sendCustomMsg("{\"type\":\"switchon\"}", null);
        await(() -> widget.getVisibility() == View.VISIBLE && docs.getChildAt(0) instanceof DocumentView);
        // close is called here to leave the first page, member and room before the playback room
        // opens; clearing opened keeps the @After close from destroying the same controllers
        // again.
        close();
        opened.clear();

        // The same doc_container id is looked up in the playback fragment, where the document
        // shows without any switchon.
        WatchPlaybackGroupFragment f = (WatchPlaybackGroupFragment) shown(open("100002", "90002", 0));
        ViewGroup doc = f.getView().findViewById(R.id.doc_container);
        await(() -> doc.getVisibility() == View.VISIBLE && doc.getChildAt(0) instanceof DocumentView);
    }
}
