package com.pelvador.appui.watchverticallive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.rtc.VssRtcManager;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.vhallrtc.client.VHRenderView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Raise hand and co-host on the live page of room 100001 (host 90001, IM channel ch_live01). */
public class RaiseHandTest extends HostTest {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private ActivityController<WatchVerticalLiveActivity> page;
    private CheckBox hand, video, audio;
    private String me;

    private void open(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
        page = openRoom("100001", opened);
        await(() -> page.get().findViewById(R.id.cb_hand) != null);
        hand = page.get().findViewById(R.id.cb_hand);
        video = page.get().findViewById(R.id.cb_video);
        audio = page.get().findViewById(R.id.cb_audio);
        me = AccountManager.getInstance().getUserId();
        // the page's room entry has run to its end (the host's name comes last, with the speaker list)
        await(() -> !VssRoomManager.getInstance().getRoomInfo().getHostNickName().isEmpty());
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        await(() -> true);
        if (me == null) return;
        // the viewer leaves neither a raised hand nor a seat on the mic for the next test
        asHost("inav/cancel-apply", "account_id", me);
        asHost("inav/nospeak", "receive_account_id", me);
    }

    /** The viewer's entry in the server's list of who is on the mic, or null. */
    private JSONObject onMic() {
        for (Object o : post("inav/get-user-list", "token", AccountManager.getInstance().getToken(), "room_id", "lss_live01").getJSONArray("data")) {
            if (me.equals(((JSONObject) o).getString("account_id"))) return (JSONObject) o;
        }
        return null;
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The raised hand's countdown while it is on screen, else null. */
    private static TextView countDown() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.tv_seconds) != null) return root.findViewById(R.id.tv_seconds);
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void raiseHand() {
        hand.performClick();
        await(() -> !hand.isChecked() && countDown() != null);
    }

    private void lowerHand() {
        hand.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
    }

    /** Hand raised, the host agrees (the server tells the page): the viewer publishes and the page shows the mic controls. */
    private void upMic() {
        raiseHand();
        assertEquals(200, asHost("inav/agree-apply", "receive_account_id", me));
        await(() -> video.isShown() && onMic() != null);
    }

    @Test
    public void raiseHandCountsDownAndCancels() {
        open(true);
        assertTrue(hand.isChecked());
        raiseHand();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("19s", countDown().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(countDown());
        assertTrue(hand.isChecked());
        // the timed-out request is withdrawn at the server
        await(() -> asHost("inav/agree-apply", "receive_account_id", me) == 10004);

        raiseHand();
        lowerHand();
        // the countdown closes once the server has dropped the request: the host has nothing left to agree to
        await(() -> hand.isChecked() && countDown() == null);
        assertEquals(10004, asHost("inav/agree-apply", "receive_account_id", me));
    }

    @Test
    public void hostRefusesThenAgrees() {
        open(true);
        raiseHand();
        assertEquals(200, asHost("inav/reject-apply", "receive_account_id", me));
        await(() -> "主持人小林拒绝了您的上麦申请".equals(toast()));
        assertTrue(hand.isChecked());
        assertNull(countDown());

        upMic();
        assertNull(countDown());
        assertTrue(audio.isShown() && page.get().findViewById(R.id.iv_camera).isShown());
        // the local stream is published and drawn in the mic layout in place of the player
        ViewGroup play = page.get().findViewById(R.id.fl_play_view);
        assertEquals(1, play.getChildCount());
        assertFalse(play.getChildAt(0) instanceof VHVideoPlayerView);
        assertSame(VssRtcManager.getLocalStream(), ((VHRenderView) play.getChildAt(0).findViewById(R.id.renderview)).stream);
    }

    @Test
    public void hostInvites() {
        open(true);
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(200, asHost("inav/invite", "receive_account_id", me));
        await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("邀请您上麦互动", ((TextView) invite.findViewById(R.id.dialog_title)).getText().toString());
        invite.findViewById(R.id.reject_action).performClick();
        assertFalse(invite.isShowing());
        // the server no longer holds the invitation (the answer to the reject has no sign on the page)
        settle();
        assertEquals(10004, post("inav/agree-invite", "token", AccountManager.getInstance().getToken(), "room_id", "lss_live01",
                "receive_account_id", me).getIntValue("code"));

        assertEquals(200, asHost("inav/invite", "receive_account_id", me));
        await(() -> ShadowDialog.getLatestDialog() != invite);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_action).performClick();
        await(() -> video.isShown() && onMic() != null);
    }

    @Test
    public void devicesOnTheMic() {
        open(true);
        upMic();
        // the viewer's own switches: the server records each and answers on the channel, in the viewer's words
        video.performClick();
        await(() -> "您已关闭摄像头".equals(toast()));
        assertEquals("0", onMic().getString("video"));
        assertTrue(VssRtcManager.getLocalStream().muteStream.optBoolean("video"));
        audio.performClick();
        await(() -> "您已关闭麦克风".equals(toast()));
        assertEquals("0", onMic().getString("audio"));
        assertFalse(audio.isChecked());
        assertTrue(VssRtcManager.getLocalStream().muteStream.optBoolean("audio"));
        // the host's switches, in the host's words
        assertEquals(200, asHost("inav/set-device-status", "receive_account_id", me, "device", "2", "status", "1"));
        await(() -> "主持人打开了您的摄像头".equals(toast()));
        assertTrue(video.isChecked());
        assertFalse(VssRtcManager.getLocalStream().muteStream.optBoolean("video"));
        assertEquals(200, asHost("inav/set-device-status", "receive_account_id", me, "device", "1", "status", "1"));
        await(() -> "主持人打开了您的麦克风".equals(toast()));
        assertTrue(audio.isChecked());
        // the host muting itself changes nothing here
        assertEquals(200, asHost("inav/set-device-status", "receive_account_id", "90001", "device", "1", "status", "0"));
        awaitServerQuiet();
        asHost("inav/set-device-status", "receive_account_id", "90001", "device", "1", "status", "1");
        assertTrue(audio.isChecked());
        assertEquals("主持人打开了您的麦克风", toast());
    }

    @Test
    public void leavingTheMic() {
        open(true);
        upMic();
        lowerHand();
        // the server takes the viewer off the mic and says so on the channel: the player is back
        await(() -> "您已下麦".equals(toast()) && !video.isShown());
        assertNull(onMic());
        assertTrue(hand.isChecked());
        assertTrue(((ViewGroup) page.get().findViewById(R.id.fl_play_view)).getChildAt(0) instanceof VHVideoPlayerView);

        upMic();
        assertEquals(200, asHost("inav/nospeak", "receive_account_id", me));
        await(() -> !video.isShown());
        // off the mic again: a new raised hand is withdrawn at the server, not hung up
        raiseHand();
        lowerHand();
        await(() -> countDown() == null);
        assertEquals(10004, asHost("inav/agree-apply", "receive_account_id", me));
    }

    @Test
    public void raiseRefused() {
        open(true);
        // the server refuses a hand raised by someone already on the mic
        assertEquals(200, post("inav/speak", "token", AccountManager.getInstance().getToken(), "room_id", "lss_live01").getIntValue("code"));
        hand.performClick();
        await(() -> String.valueOf(toast()).contains("已在麦上"));
        assertTrue(hand.isChecked());
        assertNull(countDown());
        // without camera and microphone permission nothing is asked of the server
        asHost("inav/nospeak", "receive_account_id", me);
        await(() -> "您已下麦".equals(toast()));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        hand.performClick();
        settle();
        assertEquals("请开启摄像头和麦克风权限", toast());
        assertNull(countDown());
        assertEquals(10004, asHost("inav/agree-apply", "receive_account_id", me));
    }
}
