/*
 * Each test sends a system broadcast through the application and idles the main looper so the
 * receiver runs. The boot test then reads the next started activity, and the user-present test
 * checks which receiver is registered first for that action.
 */
package com.free.music.youtube.player.nhacvang.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.free.music.youtube.player.nhacvang.ui.custom.BindServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's boot and wake-up receivers get the broadcasts they stand for. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootBroadcastReachesStartupReceiverWhichOpensTheBindActivity() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivery is queued on the main looper, so it is idled before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BindServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userPresentBroadcastReachesWakeupReceiver() {
        Intent present = new Intent(Intent.ACTION_USER_PRESENT);
        // Registration is checked directly because this receiver's effect is not asserted; the
        // broadcast below then only has to be delivered without throwing.
        assertTrue(shadowOf(app).getReceiversForIntent(present).get(0) instanceof WakeupReceiver);
        app.sendBroadcast(present);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
