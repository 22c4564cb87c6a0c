/*
 * Robolectric tests of the live watch page for room 100001: stream play, leaving by the back key
 * or the close button, host-driven notices, bans and kicks, and the live ending. Pages are opened
 * through openRoom and kept in opened for teardown. joinAsHost adds a second IM member as account
 * 90001 for custom messages. hostCalls makes server calls as the host and waits for the resulting
 * channel message. The player is reached through private fields of the fragment and its presenter,
 * read by reflection. closeAll, page, joinAsHost and chatRows are public static helpers.
 */
package com.pelvador.appui.watchverticallive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.ims.VHIM;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomTest extends HostTest {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private VHIM host;
    /**
     * Set only by liveOverEndsThePage, just before it ends the live, and read by close.
     */
    private boolean ended;

    @After
    public void close() {
        closeAll(opened);
        if (host != null) host.leave();
        // the room is live again for the next test
        if (ended) hostCalls("room/start-live");
    }

    public static void closeAll(List<ActivityController<? extends Activity>> opened) {
        for (ActivityController<? extends Activity> c : opened) {
            // Skips activities that are already destroyed, such as the one
            // pagePlaysTheStreamAndBackKeyLeaves destroys itself.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        await(() -> true);
    }

    /** The page's view once the live fragment is shown, else null. */
    public static View page(ActivityController<WatchVerticalLiveActivity> live) {
        WatchVerticalLiveFragment f = (WatchVerticalLiveFragment) live.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The cast throws ClassCastException if the container holds another fragment type.
        return f == null ? null : f.getView();
    }

    /** A second member of the page's IM channel, playing the host (account 90001). */
    public static VHIM joinAsHost(ActivityController<WatchVerticalLiveActivity> live) {
        WatchVerticalLiveFragment f = (WatchVerticalLiveFragment) live.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The channel id comes from the ResponseRoomInfo the fragment received under the "extra"
        // argument, so this works only once the live fragment exists; the member has already
        // joined when it is returned.
        VHIM host = new VHIM(((ResponseRoomInfo) f.getArguments().getSerializable("extra")).getChannel_id(), "90001");
        host.join();
        return host;
    }

    public static List<IMessage> chatRows(View page) {
        RecyclerView list = page.findViewById(R.id.chat_list);
        // Unchecked cast: the adapter's data is read as IMessage rows.
        return ((BaseQuickAdapter<IMessage, ?>) list.getAdapter()).getData();
    }

    private static Object presenter(ActivityController<WatchVerticalLiveActivity> live) {
        // Reads the private livePresenter of whatever fragment is in the container.
        return field(live.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container), "livePresenter");
    }

    private static VHLivePlayer player(Object presenter) {
        // liveOverEndsThePage expects this field to be null once the live has ended.
        return (VHLivePlayer) field(presenter, "mPlayer");
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's runtime class, not its superclasses;
            // setAccessible lifts the private access check.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, a missing field included, is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** A call of the room's host (90001) in room 100001; returns once the server's message on the channel has come. */
    private static void hostCalls(String path, String... form) {
        // asHost returns the server's code; anything other than 200 fails before the wait.
        assertEquals(200, asHost(path, form));
        awaitServerQuiet();
    }

    private void hostSays(String json) {
        // Sent with no callback; the await that follows lets the page handle the message before
        // the caller reads the toast.
        host.sendCustomMsg(json, null);
        await(() -> true);
    }

    /** Taps the chat button (the page ignores taps within 500 ms of the last one); the toast it shows. */
    private static String tapChat(View page) {
        // Waits 600 ms of wall time, longer than the page's 500 ms tap guard, so back-to-back
        // calls each register; the toast is reset first, so a null return means the tap showed no
        // toast.
        long until = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() > until);
        ShadowToast.reset();
        page.findViewById(R.id.iv_chat).performClick();
        await(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resolves a string resource, so assertions follow the app's resource text.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void pagePlaysTheStreamAndBackKeyLeaves() {
        ActivityController<WatchVerticalLiveActivity> live = openRoom("100001", opened);
        View page = page(live);
        Object presenter = presenter(live);
        // The player may not exist yet, so the wait is on the presenter holding one that is
        // playing.
        await(() -> player(presenter) != null && player(presenter).isPlaying());
        assertTrue(((ViewGroup) page.findViewById(R.id.fl_play_view)).getChildAt(0) instanceof VHVideoPlayerView);
        assertEquals(View.GONE, page.findViewById(R.id.player_error_view).getVisibility());
        TextView marquee = (TextView) ((ViewGroup) page.findViewById(R.id.tv_scroll)).getChildAt(0);
        // The marquee is the room title, then the viewer's nickname with the user id in
        // parentheses.
        assertEquals("春季新品发布会 " + AccountManager.getInstance().getNickName() + "(" + AccountManager.getInstance().getUserId() + ")",
                marquee.getText().toString());

        List<String> heard = new ArrayList<>();
        // Records the type of each room message that reaches the listener; the notice sent after
        // the page is destroyed must not arrive.
        IVssMessageListener ear = new IVssMessageListener() {
            @Override
            public void onMessage(MessageData m) {
                heard.add(m.getType());
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        VssRoomManager.getInstance().setVssMessageListener(ear);
        live.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.get().isFinishing());
        // Driven through destroy here so the player stops; closeAll later skips this controller as
        // already destroyed.
        live.pause().stop().destroy();
        assertFalse(player(presenter).isPlaying());
        // Sent after destruction; heard staying empty shows that no channel message reached the
        // room manager's listener.
        hostCalls("inav/send-notice", "content", "离开之后的公告");
        VssRoomManager.getInstance().removeVssMessageListener(ear);
        assertTrue("left the channel", heard.isEmpty());
    }

    @Test
    public void closeButtonLeaves() {
        ActivityController<WatchVerticalLiveActivity> live = openRoom("100001", opened);
        host = joinAsHost(live);
        page(live).findViewById(R.id.iv_close).performClick();
        assertTrue(live.get().isFinishing());
    }

    @Test
    public void roomEventsChangeThePage() {
        ActivityController<WatchVerticalLiveActivity> live = openRoom("100001", opened);
        host = joinAsHost(live);
        View page = page(live);
        String me = AccountManager.getInstance().getUserId();
        hostCalls("inav/send-notice", "content", "八点开奖");
        // The notice arrives as the last chat row, with message id notice_tips.
        IMessage notice = chatRows(page).get(chatRows(page).size() - 1);
        assertEquals("notice_tips", notice.getMsgId());
        assertEquals("八点开奖", notice.getText_content());

        // Status 1 bans and 0 lifts; for the viewer's own id each change shows a toast, and
        // tapChat then returns the banned text, or null while chat is allowed.
        hostCalls("inav/set-banned", "receive_account_id", me, "status", "1");
        assertEquals(text(R.string.watch_vertical_you_are_banned), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.watch_vertical_you_haved_banned), tapChat(page));
        hostCalls("inav/set-banned", "receive_account_id", me, "status", "0");
        assertEquals(text(R.string.watch_vertical_you_are_cancel_banned), ShadowToast.getTextOfLatestToast());
        assertNull(tapChat(page));
        // A ban on another account (10999) leaves the viewer free to chat, so tapChat shows no
        // toast.
        hostCalls("inav/set-banned", "receive_account_id", "10999", "status", "1");
        assertNull(tapChat(page));
        hostCalls("inav/set-banned", "receive_account_id", "10999", "status", "0");
        // disable_all and permit_all come over the IM channel instead of the server, and the page
        // answers them with the same toasts as a personal ban.
        hostSays("{\"type\":\"disable_all\"}");
        assertEquals(text(R.string.watch_vertical_you_are_banned), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.watch_vertical_you_haved_banned), tapChat(page));
        hostSays("{\"type\":\"permit_all\"}");
        assertEquals(text(R.string.watch_vertical_you_are_cancel_banned), ShadowToast.getTextOfLatestToast());
        assertNull(tapChat(page));

        hostCalls("inav/set-kicked", "receive_account_id", me, "status", "1");
        assertEquals(text(R.string.watch_vertical_you_are_kicked), ShadowToast.getTextOfLatestToast());
        assertTrue(live.get().isFinishing());
        // entered again while kicked: the page closes without showing the stream
        ActivityController<WatchVerticalLiveActivity> again = Robolectric.buildActivity(WatchVerticalLiveActivity.class, live.getIntent()).setup();
        opened.add(again);
        await(() -> again.get().isFinishing());
        assertEquals(text(R.string.watch_vertical_sorry_kicked_room), ShadowToast.getTextOfLatestToast());
        assertNull(page(again));
        // The kick is lifted at the end so the viewer can enter the room again.
        hostCalls("inav/set-kicked", "receive_account_id", me, "status", "0");
    }

    @Test
    public void liveOverEndsThePage() {
        ActivityController<WatchVerticalLiveActivity> live = openRoom("100001", opened);
        Object presenter = presenter(live);
        await(() -> player(presenter) != null && player(presenter).isPlaying());
        // Set before the call, so close restarts the live even if an assertion below fails.
        ended = true;
        hostCalls("room/end-live");
        // The presenter has dropped its player by the time hostCalls returns, but the activity
        // only finishes after the looper idles for 500 ms.
        assertNull(player(presenter));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(live.get().isFinishing());
    }
}
