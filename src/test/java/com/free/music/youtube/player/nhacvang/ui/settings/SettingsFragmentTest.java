package com.free.music.youtube.player.nhacvang.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    public static class Host extends BaseActivity {
    }

    @Test
    public void tappingTheFadeVolumeRowStoresTheSetting() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SettingsFragment fragment = SettingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        boolean before = AppPreferences.isFadeVolumeOn(host);

        enableClicks();
        fragment.getView().findViewById(R.id.ll_settings_fade_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(!before, AppPreferences.isFadeVolumeOn(host));
    }

    @Test
    public void smartShareOkSendsTheTypedKeyAndCloses() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SmartShareDialog dialog = new SmartShareDialog();
        dialog.show(host.getSupportFragmentManager(), "smart_share");
        host.getSupportFragmentManager().executePendingTransactions();
        ((EditText) dialog.getView().findViewById(R.id.tv_key_smart_share)).setText("123456");

        enableClicks();
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(host.getSupportFragmentManager().findFragmentByTag("smart_share"));
        // The receive started: its notification (id 10) is up.
        assertNotNull(shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10));
    }

    // ButterKnife drops clicks until its re-enable runnable runs; a click of an earlier test whose
    // looper was reset before that runnable ran leaves clicks off in this sandbox.
    private static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
