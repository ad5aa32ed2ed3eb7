/*
 * Resets process-wide state before every test: onSetupApplicationState nulls three static
 * singleton fields through clear and forces ButterKnife's click flag on, and idleUntil lets a test
 * wait for background work by pumping the main looper between checks.
 */
package com.free.music.youtube.player.nhacvang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The host's part between tests: each test starts as a new process does. Robolectric keeps the app's static state
 * from one test to the next, so the process-wide objects are made again: the EventBus (a main-thread delivery that
 * the previous test's looper reset dropped would stop every later one), the video cache proxy (bound to the previous
 * test's cache folder) and the transfer SDK's credential store (read from the previous test's preferences); and
 * ButterKnife's clicks are on again (a re-enable that the previous test's looper reset dropped leaves them off).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Robolectric calls this before each test's application is set up; with defaultInstance
        // null, EventBus.getDefault builds a new bus on its next call.
        try {
            clear(EventBus.class, "defaultInstance");
            clear(BaseApplication.class, "proxyServer");
            clear(app.transfer.AuthenticatedUploadTask.class, "defaultAuth");
            enableClicks();
        } catch (ReflectiveOperationException e) {
            // The plugin method declares no checked exceptions, so a missing or renamed field
            // fails every test at setup.
            throw new IllegalStateException(e);
        }
    }

    /** ButterKnife drops clicks until its re-enable runnable runs on the main looper; this turns them on at once. */
    public static void enableClicks() throws ReflectiveOperationException {
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Runs the main looper until done holds, while the app's background threads (Rx io, the SDK's tasks) go on. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        boolean ok = false;
        // done is checked before each pump, so a condition that already holds returns at once;
        // after 1500 rounds of 20 ms sleeps, about 30 seconds plus idling, the assertion fails.
        for (int i = 0; i < 1500 && !(ok = done.call()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ok);
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Static field, hence the null receiver; only the reference is dropped, and nothing on the
        // old object is called.
        field.set(null, null);
    }
}
