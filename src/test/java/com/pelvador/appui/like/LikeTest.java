package com.pelvador.appui.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.like.ITouchLikeCallBack;
import com.pelvador.appui.baselib.service.like.ITouchLikePanelView;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests likes on room 100001's live page: the like button's floating hearts, its displayed count
 * and its batched server report. It also covers a standalone ITouchLikePanelView bound to another
 * room, and a count pushed over the channel after another viewer likes. serverLikes reads a room's
 * like total from room/list so each test compares server counts before and after. sendsBatch moves
 * the main looper's clock past the batching delay before waiting for the server.
 */
public class LikeTest extends HostTest {
    /**
     * Controllers built through openRoom, destroyed in close.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Room 100001's live page, opened from the example host as a person would. */
    private WatchVerticalLiveActivity openLive() {
        WatchVerticalLiveActivity a = openRoom("100001", opened).get();
        await(() -> a.findViewById(R.id.fl_like) != null);
        return a;
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
    }

    /** The like count the server has for the room (il_id). */
    static int serverLikes(String ilId) {
        // Rooms are matched on il_id, the room's number; a room that is not found fails the test.
        JSONArray rooms = post("room/list", "token", UserManager.getUserToken()).getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < rooms.size(); i++) {
            if (ilId.equals(rooms.getJSONObject(i).getString("il_id"))) return rooms.getJSONObject(i).getIntValue("like");
        }
        throw new AssertionError("no room " + ilId);
    }

    /** Runs the main looper's clock past the 2 s batch timer, then waits for the server to count. */
    private static void sendsBatch(String ilId, int before, int taps) {
        // idleFor runs the main-looper tasks that fall due within 2100 ms, which covers a 2000 ms
        // batch timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        await(() -> serverLikes(ilId) == before + taps);
    }

    @Test
    public void likeButtonFloatsHeartsAndSendsTheBatch() {
        WatchVerticalLiveActivity a = openLive();
        int before = serverLikes("100001");
        TextView num = a.findViewById(R.id.tv_like_num);
        // The label shows the room's count followed by 赞.
        assertEquals(before + "赞", num.getText().toString());
        ViewGroup hearts = (ViewGroup) ((ViewGroup) a.findViewById(R.id.press_like_view)).getChildAt(0);
        assertTrue(hearts.isShown());
        int[] floated = new int[1];
        // Counts every heart view the like container adds.
        hearts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { floated[0]++; }
            public void onChildViewRemoved(View parent, View child) { }
        });
        for (int i = 0; i < 3; i++) a.findViewById(R.id.fl_like).performClick();
        // Three taps add 12 hearts, four per tap.
        await(() -> floated[0] == 12);
        // The label rises by the taps at once, before any batch reaches the server.
        assertEquals((before + 3) + "赞", num.getText().toString());
        sendsBatch("100001", before, 3);
    }

    @Test
    public void tapToLikeViewSendsTheBatchForItsRoom() {
        WatchVerticalLiveActivity a = openLive();
        int before = serverLikes("100002");
        ITouchLikePanelView panel = new ITouchLikePanelView(a);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(panel, new FrameLayout.LayoutParams(600, 600));
        // another room than the page's, so only the view's own room id can count there
        panel.setRoomId("lss_back02");
        int[] liked = new int[1];
        panel.setTouchLikeCallBack(new ITouchLikeCallBack() {
            @Override
            public void touchLike() {
                liked[0]++;
            }
        });
        await(() -> true);
        // the first touch opens the 800 ms window; the next ones are likes
        for (int i = 0; i < 4; i++) {
            long t = SystemClock.uptimeMillis();
            // Four DOWN events at one point: the first opens the window and the other three each
            // call touchLike. That leaves liked at 3 and adds 3 on the server for room 100002, not
            // for the page's room.
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        }
        assertEquals(3, liked[0]);
        sendsBatch("100002", before, 3);
    }

    @Test
    public void likeCountFromTheChannelShows() {
        WatchVerticalLiveActivity a = openLive();
        // another viewer likes the room: the server tells the room its new total
        String other = post("auth/loginWatch", "il_id", "100001", "member_id", "like-" + System.nanoTime())
                .getJSONObject("data").getString("token");
        // The total is read before the like, so the expected label is the prior count plus the 5
        // sent below.
        int total = serverLikes("100001") + 5;
        assertEquals(200, post("roomlike/like", "token", other, "room_id", "lss_live01", "num", "5").getIntValue("code"));
        TextView num = a.findViewById(R.id.tv_like_num);
        // The page learns the new total only from the server's channel message, since it sent no
        // like itself.
        await(() -> num.getText().toString().equals(total + "赞"));
    }
}
