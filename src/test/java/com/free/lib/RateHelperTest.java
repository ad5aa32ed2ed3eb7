/*
 * Drives the rate prompt end to end: saveFeedbackAndShowRate returns false on the first call and
 * true on the second, which starts RateDialogActivity; tapping that dialog's fourth option writes
 * the stored count and starts a mail intent, and the next call returns false.
 */
package com.free.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateHelperTest {
    @Test
    public void opensTheDialogAtTheThresholdAndNeverStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(RateHelper.saveFeedbackAndShowRate(host, 1, "a@example.com", "x"));
        assertTrue(RateHelper.saveFeedbackAndShowRate(host, 1, "a@example.com", "x"));
        // Starts from any context are queued on the application, so the host activity's start is
        // read here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RateDialogActivity.class.getName(), started.getComponent().getClassName());

        RateDialogActivity dialog = Robolectric.buildActivity(RateDialogActivity.class, started).setup().get();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(3).performClick(); // "never"
        // Mode 0 is MODE_PRIVATE; this reads the preference file the dialog writes.
        assertEquals(6, app.getSharedPreferences(RateDialogActivity.PREF_RATE, 0).getInt(RateDialogActivity.KEY_COUNT, 0));
        assertEquals("mailto:a@example.com", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(RateHelper.saveFeedbackAndShowRate(host, 1, "a@example.com", "x"));
    }
}
