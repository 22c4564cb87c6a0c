/*
 * Tests the room list screen, hosted in a bare AppCompatActivity. A viewer is logged in, camera
 * and audio permissions are granted, and the main list fragment is added. The enter button then
 * opens an identity popup, and the identity picked there opens a dialog that takes a room number
 * and a code. One test checks that the three listed rooms appear and that room 100003 opens
 * LivePreviewActivity as a viewer. The other checks the toasts and the error line for an empty
 * room, an unknown room and a guest with no code.
 */
package com.pelvador.appui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.mainlist.MainListManager;
import com.pelvador.appui.livepreview.LivePreviewActivity;
import com.pelvador.appui.loginview.LoginViewTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RoomListTest extends HostTest {

    /** A logged-in host screen that adds the room list. */
    private static ActivityController<AppCompatActivity> showRoomList(String phone) {
        // The display name is "观众" followed by the phone number from index 7 on, so "13912340011"
        // gives "观众0011"; each test passes its own phone number.
        LoginViewTest.logIn("观众" + phone.substring(7), phone);
        // The permissions are granted on the shadow application before the activity is built, so
        // any check made while the list starts already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // setup() takes the activity through create, start and resume, and commitNow attaches the
        // fragment synchronously, so the list's views exist when this method returns.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainListManager.getInstance().createMainFragment(host.get(), null)).commitNow();
        return host;
    }

    /** Taps the enter button, picks the identity (R.id.guanzhong / R.id.jiabin) and returns the enter dialog. */
    private static Dialog enterDialog(AppCompatActivity host, int identity) {
        host.findViewById(R.id.iv_enter).performClick();
        // The identity buttons live in the popup that the enter button opens, not in the activity,
        // so they are found through the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(identity).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Both fields are always overwritten, so a dialog can be reused for a second attempt; an empty
     * code is passed as "".
     */
    private static void join(Dialog dialog, String roomNumber, String code) {
        ((EditText) dialog.findViewById(R.id.et_room_number)).setText(roomNumber);
        ((EditText) dialog.findViewById(R.id.et_room_code)).setText(code);
        dialog.findViewById(R.id.btn_join).performClick();
    }

    @Test
    public void listsTheRoomsAndEntersOneByNumber() {
        ActivityController<AppCompatActivity> host = showRoomList("13912340011");
        RecyclerView list = host.get().findViewById(R.id.recycle_view);
        // The list fills asynchronously from the server, so the test waits for the adapter rather
        // than reading it at once.
        await(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView creates no child views until it is measured and laid out; 1080 by 4000
        // pixels leaves room for all three rows, so getChildCount covers every item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(3, titles.size());
        assertTrue(titles.contains("春季新品发布会"));

        Dialog dialog = enterDialog(host.get(), R.id.guanzhong);
        join(dialog, "100003", "");
        Intent intent = nextStarted();
        assertEquals(LivePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The room number travels inside the bundle stored under "extra", not as a top-level
        // intent extra.
        assertEquals("100003", intent.getBundleExtra("extra").getString("room_id"));
        assertFalse(dialog.isShowing());
        host.pause().stop().destroy();
    }

    @Test
    public void refusesAnEmptyOrWrongRoom() {
        ActivityController<AppCompatActivity> host = showRoomList("13912340012");
        Dialog dialog = enterDialog(host.get(), R.id.guanzhong);
        // An empty room number is refused with a toast only; the same dialog then takes the next
        // attempt.
        join(dialog, "", "");
        await(() -> "请输入房间号".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown number keeps the dialog open and shows the server's reason in tv_error.
        join(dialog, "999999", "");
        TextView error = dialog.findViewById(R.id.tv_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("房间不存在: 999999", error.getText().toString());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // The jiabin identity needs a code, so a valid room with an empty code gets a toast and no
        // activity is started.
        dialog = enterDialog(host.get(), R.id.jiabin);
        join(dialog, "100003", "");
        await(() -> "请输入口令".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        host.pause().stop().destroy();
    }
}
