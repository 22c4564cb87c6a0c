package com.pelvador.appui.baselib.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.callback.PelvadorCallback;
import com.pelvador.appui.example.ExampleCallback;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.ims.VHIM;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests the goods features of room 100001's vertical live page against the server reached through
 * post. It covers the goods badge count, the paged goods list dialog with pull-up loading, and the
 * click report and full-screen callback for a list row and for a goods card pushed over the IM
 * channel. openLive swaps VhSdk's pelvadorCallback for one that records item ids in shown, and
 * close restores the saved callback and tears down every opened activity. serverClicks reads
 * click_num from goods/list, so each click test can compare the server count before and after the
 * tap.
 */
public class GoodsTest extends HostTest {
    /**
     * Handed to openRoom; close destroys whatever controllers it holds, in list order.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * The callback VhSdk held before openLive replaced it. It stays null in a test that never
     * calls openLive, and close then leaves the callback alone.
     */
    private PelvadorCallback hostCallback;
    /** The goods ids the host was asked to show full screen. */
    private final List<String> shown = new ArrayList<>();

    /** Room 100001's live page, opened from the example host as a person would. */
    private WatchVerticalLiveActivity openLive() {
        hostCallback = VhSdk.getInstance().pelvadorCallback;
        // Only fullScreenGoods is overridden; the rest of ExampleCallback behaves as the example
        // host does.
        VhSdk.getInstance().pelvadorCallback = new ExampleCallback() {
            @Override
            public void fullScreenGoods(String itemId, String itemTitle, String itemPrice, FragmentActivity activity) {
                shown.add(itemId);
            }
        };
        WatchVerticalLiveActivity a = openRoom("100001", opened).get();
        // The goods button may appear after setup, so the page is returned only once the button
        // exists.
        await(() -> a.findViewById(R.id.iv_watch_live_goods) != null);
        return a;
    }

    @After
    public void close() {
        if (hostCallback != null) VhSdk.getInstance().pelvadorCallback = hostCallback;
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
    }

    /** The click count the server has for a goods item of room 100001. */
    private static int serverClicks(String articleId) {
        // Asking for up to 100 items in one page puts every goods item of lss_live01 in one list.
        // An id that is not found fails the test instead of counting as 0.
        JSONArray goods = post("goods/list", "token", UserManager.getUserToken(), "room_id", "lss_live01", "page_size", "100").getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < goods.size(); i++) {
            if (articleId.equals(goods.getJSONObject(i).getString("article_id"))) return goods.getJSONObject(i).getIntValue("click_num");
        }
        throw new AssertionError("no goods " + articleId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Answers the floating-window question with "不开启", as a user without that permission would. */
    private static void declineFloatingWindow() {
        // The dialog comes up after the click's asynchronous work. Waiting for its close button
        // too makes sure the click below has a target.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
    }

    private static RecyclerView openGoodsList(WatchVerticalLiveActivity a) {
        a.findViewById(R.id.iv_watch_live_goods).performClick();
        // The list opens in a dialog, so its RecyclerView is looked up in the latest dialog rather
        // than in the activity.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.goods_recycler_view);
        // Waits for the first page of ten items and for at least one laid-out row, since the tests
        // read getChildAt(0).
        await(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void goodsBadgeShowsTheCount() {
        WatchVerticalLiveActivity a = openLive();
        TextView badge = a.findViewById(R.id.iv_watch_live_goods_num);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the full total of 12, although the first list page holds only 10.
        assertEquals("12", badge.getText().toString());
    }

    @Test
    public void goodsListShowsPagesOfTenAndLoadsMore() {
        RecyclerView rows = openGoodsList(openLive());
        View first = rows.getChildAt(0);
        assertEquals("轻薄笔记本", text(first, R.id.goods_titile));
        assertEquals("¥ 4999.00", text(first, R.id.current_price));
        assertEquals("¥ 5499.00", text(first, R.id.histroy_price));
        await(() -> ((ImageView) first.findViewById(R.id.goods_iv)).getDrawable() != null);
        // swipes up scroll to the end of the list, and a pull up there loads the next page
        View refresh = (View) rows.getParent();
        for (int i = 0; i < 20 && rows.getAdapter().getItemCount() == 10; i++) {
            long t = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 50, 0));
            await(() -> true);
        }
        await(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void goodsRowTapReportsTheClickAndOpensTheGoods() {
        RecyclerView rows = openGoodsList(openLive());
        int before = serverClicks("a101");
        rows.getChildAt(0).performClick();
        declineFloatingWindow();
        // Declining the floating-window prompt still opens the goods through the host's
        // fullScreenGoods, recorded once with the row's id.
        assertEquals(List.of("a101"), shown);
        // The click report is sent asynchronously, so the server count is polled until it has
        // risen by exactly one.
        await(() -> serverClicks("a101") == before + 1);
    }

    @Test
    public void pushedGoodsCardShowsAndReportsItsClick() {
        WatchVerticalLiveActivity a = openLive();
        int before = serverClicks("a103");
        VHIM host = new VHIM("ch_live01", "90001");
        host.join();
        try {
            // A custom message of type 3001 carries the pushed goods. Its image URL points at the
            // local server on the port from the stub.server.port system property.
            host.sendCustomMsg("{\"type\":3001,\"article_id\":\"a103\",\"article_name\":\"机械键盘\",\"sub_title\":\"87 键 热插拔\","
                    + "\"discount_price\":\"329.00\",\"sale_price\":\"399.00\",\"image_url\":\"http://127.0.0.1:"
                    + Integer.getInteger("stub.server.port") + "/static/goods_a103.png\",\"number\":\"3\",\"screen_second\":\"30\"}", null);
        } finally {
            // Leaving in finally keeps the host client off the channel even if sending throws.
            host.leave();
        }
        View card = a.findViewById(R.id.goods_push_view);
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("机械键盘", text(card, R.id.goods_push_title));
        // The card shows discount_price with a "¥ " prefix, not sale_price.
        assertEquals("¥ 329.00", text(card, R.id.current_price));
        card.performClick();
        declineFloatingWindow();
        assertEquals(List.of("a103"), shown);
        await(() -> serverClicks("a103") == before + 1);
    }
}
