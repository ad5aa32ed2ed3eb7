package com.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsLibTest {
    @Test
    public void searchTextLosesAccentsAndPreferencesRoundTrip() {
        // Song search compares titles with their accents removed, Vietnamese đ included.
        assertEquals("Duong ve nha", UtilsLib.removeAccents("Đường về nhà"));

        Context context = RuntimeEnvironment.getApplication();
        SharedPreference.setString(context, "key", "Bài hát");
        assertEquals("Bài hát", SharedPreference.getString(context, "key", null));
    }
}
