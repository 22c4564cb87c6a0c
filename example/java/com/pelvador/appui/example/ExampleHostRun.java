package com.pelvador.appui.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the example host for the room id given as -Droom=ID (see README, "Example host"): types the id,
 * taps enter, and follows the screens as a person would (the preview, then its live/replay tip),
 * printing each screen (its fragments and visible texts) and each toast. Its name keeps it out of a
 * plain `mvn test`.
 */
public class ExampleHostRun extends HostTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private int toasts;

    @Test
    public void run() {
        String room = System.getProperty("room", "100001");
        print("room " + room);
        enterRoom(room);
        Intent next = waitForScreen();
        while (next != null) {
            Activity screen = open(next);
            for (Intent other; (other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                print("it asks: " + other.getAction() + " " + other.getExtras());
            }
            TextView tip = screen.findViewById(R.id.live_tips);
            next = null;
            if (tip != null && tip.getVisibility() == View.VISIBLE) {
                print("tap \"" + tip.getText() + "\"");
                tip.performClick();
                next = waitForScreen();
            }
        }
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** Waits for the next screen or a toast; prints the toast and returns the screen's intent (or null). */
    private Intent waitForScreen() {
        long end = System.currentTimeMillis() + 5_000;
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts || System.currentTimeMillis() > end);
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Activity open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        Activity screen = controller.get();
        StringBuilder text = new StringBuilder();
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.getView() != null) text.append(" <").append(fragment.getClass().getSimpleName()).append('>');
            }
        }
        texts(screen.getWindow().getDecorView(), text);
        print("screen " + type.getSimpleName() + subject(intent) + ":" + text);
        return screen;
    }

    /** The subject of the room the screen was opened for. */
    private static String subject(Intent intent) {
        Object extra = intent.getBundleExtra("extra") != null ? intent.getBundleExtra("extra").getSerializable("extra") : null;
        return extra instanceof InavGetRoomInfo && ((InavGetRoomInfo) extra).room_info != null
                ? " \"" + ((InavGetRoomInfo) extra).room_info.subject + "\"" : "";
    }

    /** The visible texts, in layout order. */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Lets 1.5 s pass (answers, delayed tasks, countdown ticks) and prints a new toast. */
    private void settle() {
        long end = System.currentTimeMillis() + 1_500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    private static void print(String line) {
        System.out.println("[run] " + line);
    }
}
