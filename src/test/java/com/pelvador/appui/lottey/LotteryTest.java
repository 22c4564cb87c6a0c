package com.pelvador.appui.lottey;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.example.ExampleApp;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.ims.VHIM;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LotteryTest extends HostTest {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private ActivityController<WatchVerticalLiveActivity> live;

    @After
    public void tearDown() {
        // the panel's answers land before it is released (its winning-record answer reads the released list)
        awaitServerQuiet();
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        ExampleApp.CALLBACK.loginId = null;
        ExampleApp.CALLBACK.phone = null;
    }

    private WatchVerticalLiveActivity openLive() {
        live = openRoom("100001", opened);
        return live.get();
    }

    private static void settle(int ms) {
        long end = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() > end);
    }

    private static TextView text(WatchVerticalLiveActivity a, int id) {
        return a.findViewById(id);
    }

    /** True when the view with that id is there and shows that text. */
    private static boolean shows(WatchVerticalLiveActivity a, int id, String s) {
        TextView v = a.findViewById(id);
        return v != null && s.contentEquals(v.getText());
    }

    /** POSTs the form to the stub server and returns the envelope's data. */
    private static Object api(String path, String... kv) {
        JSONObject body = post(path, kv);
        assertEquals(body.toJSONString(), 200, body.getIntValue("code"));
        return body.get("data");
    }

    /** Draws room 100001's open lottery, if there is one. */
    private static void endOpenLottery(String host) {
        JSONObject last = (JSONObject) api("lottery/getLastLotteryId", "token", host, "room_id", "lss_live01");
        if ("1".equals(last.getString("type"))) api("lottery/end", "token", host, "room_id", "lss_live01");
    }

    /** A new lottery in room 100001 for the given number of winners (an open one is drawn first). */
    private static void newLottery(String host, int winners) {
        endOpenLottery(host);
        api("lottery/add", "token", host, "room_id", "lss_live01", "lottery_number", String.valueOf(winners));
    }

    /** A viewer of the room signed in by the host app: {account_id, token}. */
    private static JSONObject viewer(String loginId) {
        return (JSONObject) api("auth/loginWatch", "il_id", "100001", "member_id", loginId, "phone", "13900000014");
    }

    private static String signUp(JSONObject viewer) {
        return ((JSONObject) api("lottery/signUpLottery", "token", viewer.getString("token"), "room_id", "lss_live01")).getString("lottery_code");
    }

    /** The host's second client on the room's channel. */
    private static VHIM hostIm() {
        VHIM im = new VHIM("ch_live01", "90001");
        im.join();
        return im;
    }

    private static void push(VHIM im, Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        im.sendCustomMsg(o.toJSONString(), null);
        await(() -> true);
    }

    private String loginViewer() {
        ExampleApp.CALLBACK.loginId = "h14-" + System.nanoTime();
        ExampleApp.CALLBACK.phone = "13900000014";
        return ExampleApp.CALLBACK.loginId;
    }

    @Test
    public void panelShowsLoginPromptThenSignUpAndCode() {
        newLottery(hostToken(), 1);
        WatchVerticalLiveActivity a = openLive();
        await(() -> shows(a, R.id.lotter_tv, "参与抽奖"));
        a.findViewById(R.id.iv_gift).performClick();
        await(() -> shows(a, R.id.login_but, "登录"));
        assertEquals("登录账户获取抽奖码", text(a, R.id.letty_login_title).getText().toString());
        RecyclerView prizes = a.findViewById(R.id.letty_login_rec);
        await(() -> prizes.getAdapter().getItemCount() == 2);
        assertEquals("现场抽奖一等奖", ((TextView) prizes.getChildAt(0).findViewById(R.id.letty_login_title)).getText().toString());
        assertEquals("￥699", ((TextView) prizes.getChildAt(0).findViewById(R.id.letty_login_money)).getText().toString());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            text(a, R.id.login_but).performClick();
            await(() -> true);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[host] login WatchVerticalLiveActivity"));
        assertNull(a.findViewById(R.id.login_but));

        // the host logs the viewer in; back on the page the room is entered again as that user
        loginViewer();
        Object before = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settle(2100);
        live.pause().resume();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != before
                && shows(a, R.id.lotter_tv, "参与抽奖"));
        a.findViewById(R.id.iv_gift).performClick();
        await(() -> shows(a, R.id.login_but, "报名参与抽奖"));
        text(a, R.id.login_but).performClick();
        await(() -> shows(a, R.id.login_but, "已报名参与抽奖"));
        String code = text(a, R.id.letty_login_code).getText().toString();
        assertTrue(code, code.matches("L\\d+-001"));
        assertEquals("等待开奖", text(a, R.id.lotter_tv).getText().toString());

        // closed and opened again, the panel asks the server for the code
        a.findViewById(R.id.main).performClick();
        await(() -> a.findViewById(R.id.login_but) == null);
        a.findViewById(R.id.iv_gift).performClick();
        await(() -> shows(a, R.id.letty_login_code, code));
        assertEquals("已报名参与抽奖", text(a, R.id.login_but).getText().toString());
    }

    @Test
    public void imMessagesUpdateThePanelForANonWinner() {
        String host = hostToken();
        endOpenLottery(host);
        loginViewer();
        WatchVerticalLiveActivity a = openLive();
        VHIM im = hostIm();
        try {
            // the host's own client hides the lottery; the host's new lottery shows it again (the server says so)
            push(im, "type", "lottery_switch_push", "status", "0");
            assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_gift).getVisibility());
        } finally {
            im.leave();
        }
        api("lottery/add", "token", host, "room_id", "lss_live01", "lottery_number", "2");
        await(() -> a.findViewById(R.id.iv_gift).getVisibility() == View.VISIBLE);
        signUp(viewer("h14-other1-" + System.nanoTime()));
        signUp(viewer("h14-other2-" + System.nanoTime()));

        // the draw: the server ends the lottery on the page, then names the winners and their codes
        JSONObject drawn = (JSONObject) api("lottery/end", "token", host, "room_id", "lss_live01");
        List<String> won = drawn.getJSONArray("lottery_codes").toJavaList(String.class);
        await(() -> shows(a, R.id.lotter_tv, "中奖码" + won.get(0)));
        // not among the winners: the winning codes in a dialog
        Dialog codes = ShadowDialog.getLatestDialog();
        RecyclerView list = codes.findViewById(R.id.code_rec);
        assertEquals(2, list.getAdapter().getItemCount());
        codes.findViewById(R.id.confirm).performClick();
        assertFalse(codes.isShowing());
        {
            // the panel after the end: no prize, the room's lottery records, the winning codes ticking
            a.findViewById(R.id.iv_gift).performClick();
            await(() -> a.findViewById(R.id.letty_login_rec) != null);
            RecyclerView records = a.findViewById(R.id.letty_login_rec);
            await(() -> records.isShown() && records.getAdapter().getItemCount() > 0);
            assertTrue(a.findViewById(R.id.letty_login_center2).isShown());
            assertFalse(a.findViewById(R.id.letty_login_center).isShown());
            assertFalse(a.findViewById(R.id.letty_login_center1).isShown());
            assertEquals("抽奖记录", text(a, R.id.letty_bar_title).getText().toString());
            assertTrue(((TextView) records.getChildAt(0).findViewById(R.id.letty_login_desc)).getText().toString().matches("中奖者：\\d+位幸运观众"));
            // the winning codes show, then the ticker takes over after 1.5 s
            ViewFlipper top1 = a.findViewById(R.id.top1);
            await(() -> top1.getChildCount() > 0 && won.get(0).equals(((TextView) top1.getCurrentView()).getText().toString()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            assertTrue(a.findViewById(R.id.fl).isShown());
            assertFalse(a.findViewById(R.id.letty_login_top).isShown());
            assertEquals(won.get(0), ((TextView) ((ViewFlipper) a.findViewById(R.id.top1)).getCurrentView()).getText().toString());
            assertEquals(won.get(1), ((TextView) ((ViewFlipper) a.findViewById(R.id.top2)).getCurrentView()).getText().toString());
            a.findViewById(R.id.main).performClick();
        }
    }

    @Test
    public void winnerFillsTheAddressFormAndTheServerKeepsIt() {
        String host = hostToken();
        newLottery(host, 1);
        JSONObject me = viewer(loginViewer());
        String code = signUp(me);
        WatchVerticalLiveActivity a = openLive();
        await(() -> shows(a, R.id.lotter_tv, "等待开奖"));
        // the host draws; the server's messages end the lottery on the page and name the winner
        api("lottery/end", "token", host, "room_id", "lss_live01");
        // the winner's panel opens by itself with the prize
        await(() -> shows(a, R.id.letty_receive_but, "收下，去填写信息") && shows(a, R.id.left_title, "无线耳机"));
        assertEquals("现场抽奖一等奖", text(a, R.id.letty_desc).getText().toString());
        // the prize view and the panel's winning code come with their own answers; both arrive before the panel is left
        await(() -> a.findViewById(R.id.letty_login_center1).isShown() && shows(a, R.id.top_tv, "中奖代码:" + code));
        awaitServerQuiet();
        a.findViewById(R.id.letty_receive_but).performClick();
        await(() -> a.findViewById(R.id.et_name) != null && a.findViewById(R.id.letty_receive_but) == null);

        EditText name = a.findViewById(R.id.et_name), phone = a.findViewById(R.id.et_phone),
                address = a.findViewById(R.id.et_address), detail = a.findViewById(R.id.et_address_info);
        View save = a.findViewById(R.id.save_address);
        assertEquals("保存地址", ((TextView) save).getText().toString());
        // each field refused with its tip while the others are fine, and nothing is sent
        Object[][] refused = {{name, "张", R.id.tips_name}, {phone, "12345678901", R.id.tips_phone},
                {address, "   ", R.id.tips_address}, {detail, "   ", R.id.tips_address_info}};
        for (Object[] bad : refused) {
            name.setText("张三");
            phone.setText("13912345678");
            address.setText("浙江省杭州市");
            detail.setText("西湖区文三路 1 号");
            ((EditText) bad[0]).setText((String) bad[1]);
            save.performClick();
            assertEquals(View.VISIBLE, a.findViewById((Integer) bad[2]).getVisibility());
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown == null || shown.findViewById(R.id.submit_address) == null);
        }
        name.setText("张三");
        detail.setText("西湖区文三路 1 号");
        save.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_address).performClick();
        await(() -> "成功提交".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> a.findViewById(R.id.et_name) == null);
        assertEquals("1", api("lottery/checkRecordInfo", "token", me.getString("token"), "room_id", "lss_live01"));
        // opened again, the panel knows the address is in
        a.findViewById(R.id.iv_gift).performClick();
        await(() -> shows(a, R.id.letty_receive_but, "已填写领奖信息"));
    }
}
