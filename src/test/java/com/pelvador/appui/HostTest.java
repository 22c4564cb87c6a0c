package com.pelvador.appui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.example.ExampleActivity;
import com.pelvador.appui.example.ExampleApp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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
}
