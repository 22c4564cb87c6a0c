package com.pelvador.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.example.ExampleActivity;
import com.pelvador.appui.example.ExampleApp;
import com.pelvador.appui.livepreview.LivePreviewActivity;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.util.function.Consumer;

import stubserver.StubApiServer;

/**
 * Base of the tests: the example host app against the stand-in API server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public abstract class HostTest {

    private static StubApiServer server;

    static {
        // One server per test JVM, on the port that the build gives to the example host too.
        synchronized (System.class) {
            if (System.getProperties().put("stub.server.started", "true") == null) {
                server = StubApiServer.start(Integer.getInteger("stub.server.port"));
            }
        }
    }

    /** Lets this test's requests finish here, so that no answer lands in the next test. */
    @After
    public void letRequestsFinish() {
        if (server == null) return;
        awaitServerQuiet();
    }

    /** Runs the main looper until the server has answered every request and sent its room messages. */
    public static void awaitServerQuiet() {
        await(() -> server.quietFor() > 300);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Types the room id into the example host and taps enter, as a person would; VhSdk ignores taps
     * within 2 s of its last enterRoom or refreshRoom, so this waits until that has passed.
     */
    public static ExampleActivity enterRoom(String roomId) {
        try {
            java.lang.reflect.Field last = VhSdk.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            long wait = (long) last.get(VhSdk.getInstance()) + 2_100 - System.currentTimeMillis();
            if (wait > 0) Thread.sleep(wait);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        host.roomId.setText(roomId);
        host.enter.performClick();
        return host;
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Opens the room's watch page from the example host as a person would: the preview, read a moment
     * (it re-enters its chat room 800 ms after resuming, then refreshes its room info), its tip, the
     * page. Both controllers go into opened (the page first) for the caller's @After to destroy.
     */
    public static ActivityController<WatchVerticalLiveActivity> openRoom(String roomId, List<ActivityController<? extends Activity>> opened) {
        return openRoom(roomId, opened, intent -> { });
    }

    /** As above; change gets the page's intent before the page is built. */
    public static ActivityController<WatchVerticalLiveActivity> openRoom(String roomId, List<ActivityController<? extends Activity>> opened,
                                                                         Consumer<Intent> change) {
        // drops what an earlier page started (the live page asks for permissions)
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        enterRoom(roomId);
        Intent intent = nextStarted();
        assertEquals(LivePreviewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LivePreviewActivity> preview = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup();
        opened.add(preview);
        Object first = roomInfo(preview.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tips = preview.get().findViewById(R.id.live_tips);
        await(() -> roomInfo(preview.get()) != first && tips.isShown());
        tips.performClick();
        intent = nextStarted();
        assertEquals(WatchVerticalLiveActivity.class.getName(), intent.getComponent().getClassName());
        change.accept(intent);
        ActivityController<WatchVerticalLiveActivity> page = Robolectric.buildActivity(WatchVerticalLiveActivity.class, intent);
        preview.pause().stop();
        page.setup();
        opened.add(0, page);
        await(() -> {
            Fragment f = page.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f != null && f.getView() != null;
        });
        return page;
    }

    private static Object roomInfo(LivePreviewActivity preview) {
        try {
            java.lang.reflect.Field f = LivePreviewActivity.class.getDeclaredField("inavGetRoomInfo");
            f.setAccessible(true);
            return f.get(preview);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Posts a form (name, value, ...) to the stand-in server's /api/path, as a client would; the envelope. */
    public static JSONObject post(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        String url = System.getProperty("example.host") + "api/" + path;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            return JSON.parseObject(r.body().string());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The token of room 100001's host (90001), logged in as the host app does: a code to the phone, then console login. */
    public static String hostToken() {
        return hostToken("13800000001");
    }

    private static String hostToken;

    /** A call of room 100001's host (90001, logged in by phone) in that room; answers the envelope's code. */
    public static int asHost(String path, String... form) {
        if (hostToken == null) {
            hostToken = hostToken();
        }
        String[] all = new String[form.length + 4];
        System.arraycopy(new String[]{"token", hostToken, "room_id", "lss_live01"}, 0, all, 0, 4);
        System.arraycopy(form, 0, all, 4, form.length);
        return post(path, all).getIntValue("code");
    }

    /** True once the room manager has joined the IM channel. */
    public static boolean joined(String channel) {
        try {
            Field ims = VssRoomManager.class.getDeclaredField("ims");
            ims.setAccessible(true);
            return ((Map<?, ?>) ims.get(VssRoomManager.getInstance())).containsKey(channel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The token of the host with that phone (13800000002: room 100002's host, 90002). */
    public static String hostToken(String phone) {
        String code = post("code/send", "phone", phone).getJSONObject("data").getString("code");
        return post("console/auth/login", "phone", phone, "code", code).getJSONObject("data").getString("token");
    }
}
