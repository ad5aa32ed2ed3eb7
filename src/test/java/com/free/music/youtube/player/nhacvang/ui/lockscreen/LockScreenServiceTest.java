/*
 * Plays two songs, turns on the play-on-lock-screen setting through the settings screen with
 * overlay permission granted, then sends a screen-off broadcast and checks what follows. The
 * service started in response is picked out of the application's started services, built with
 * Robolectric, and its overlay is found among the views added to the window manager. The test then
 * checks that the overlay shows the current title, that its next button advances it, that a frame
 * tap leaves the service running, and that unlock stops the service and opens the main activity.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.player.PlayerActivityTest;
import com.free.music.youtube.player.nhacvang.ui.settings.SettingsFragment;
import com.free.music.youtube.player.nhacvang.ui.settings.SettingsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    @Test
    public void withTheSettingOnTheScreenOffShowsThePlayingSongAndItsControlsAndUnlockWork() throws Exception {
        // Leaves "first" as the current song with "second" queued next, which the title checks
        // below rely on.
        PlayerActivityTest.playSongs("first", "second");

        // The user grants the overlay permission and turns on "play on lock screen" in Settings.
        ShadowSettings.setCanDrawOverlays(true);
        SettingsFragmentTest.Host host = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        SettingsFragment settings = SettingsFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists for the click on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        PlayerActivityTest.click(settings.getView().findViewById(R.id.ll_settings_play_in_lockscreen));

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the main looper so the screen-off broadcast reaches its receiver and the service
        // start is recorded.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        // Other services may have been started before this one, so the loop keeps taking started
        // intents until one names LockScreenService.
        while (!LockScreenService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // The real start intent is passed so the service sees the same extras, with start flags 0
        // and start id 1.
        LockScreenService service = Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The lock screen is the one added window whose tree has a song-title view.
        View lockScreen = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(v -> v.findViewById(R.id.tv_song_title) != null).findFirst().get();
        TextView title = lockScreen.findViewById(R.id.tv_song_title);
        assertEquals("first", title.getText().toString());
        PlayerActivityTest.click(lockScreen.findViewById(R.id.iv_next));
        assertEquals("second", title.getText().toString());

        // A tap on the lock screen's frame leaves it up; its unlock label opens the app.
        PlayerActivityTest.click(lockScreen.findViewById(R.id.fr_lock_screen));
        assertFalse(shadowOf(service).isStoppedBySelf());
        PlayerActivityTest.click(lockScreen.findViewById(R.id.tv_unlock));
        // The stop and the activity launch are checked only after 250 ms of looper time has run.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
