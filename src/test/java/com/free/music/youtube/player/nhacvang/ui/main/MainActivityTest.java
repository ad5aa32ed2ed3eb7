/*
 * Launches MainActivity three times, each with MusicService bound to a real binder and 8 seconds
 * of main-looper time to get past the splash. The first test checks that the pager holds seven
 * tabs, with the first title taken from R.array.titles, and that the splash is hidden. The second
 * stores a tab list without index 1, posts MAIN_TAB_CHANGE and checks which fragment sits on each
 * page. The third drives the exit dialog: Cancel keeps the activity running, while Exit with
 * never-show-again ticked finishes it and stores that choice.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import com.free.lib.RateDialogActivity;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.utility.SharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndShowsTheSevenTabsAfterTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        ViewPager pager = activity.findViewById(R.id.pager_main);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("Songs tab first", activity.getResources().getStringArray(R.array.titles)[0], pager.getAdapter().getPageTitle(0));
        // The splash must be GONE, not just INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_splash).getVisibility());
    }

    @Test
    public void changingTheShownTabsKeepsRunningAndEachPageShowsItsOwnTab() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);

        // What the settings' hidden-tabs dialog does when the catalogue tab (1) is unticked.
        AppPreferences.setShowedTabs(app, new Integer[]{0, 2, 3, 4, 5, 6});
        // The preference is written before the event is posted, so whatever handles the event
        // reads the new list.
        EventBus.getDefault().post(EventType.MAIN_TAB_CHANGE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ViewPager pager = activity.findViewById(R.id.pager_main);
        // Sized from the adapter after the change; a page with no attached fragment leaves a null
        // entry and fails the comparison.
        String[] shown = new String[pager.getAdapter().getCount()];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments whose root view is a direct child of the pager count as pages; all
            // other fragments are skipped.
            if (f.getView() != null && f.getView().getParent() == pager) {
                // Pages sit side by side, each one pager width wide, so the left edge divided by
                // the width gives the position: with a width of 480, left 960 gives page 2.
                shown[f.getView().getLeft() / pager.getWidth()] = f.getClass().getSimpleName();
            }
        }
        // Six pages remain; with index 1 gone, ArtistFragment moves up to position 1 and each
        // later tab shifts down by one.
        assertEquals(Arrays.asList("SongsFragment", "ArtistFragment", "PlaylistFragment", "SearchFragment",
                "PlayHistoriesFragment", "SettingsFragment"), Arrays.asList(shown));
    }

    @Test
    public void backOnTheMainScreenAsksBeforeExitingCancelStaysExitFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // A user who has already answered the rating prompt (its "never" stores 6).
        app.getSharedPreferences(RateDialogActivity.PREF_RATE, 0).edit().putInt(RateDialogActivity.KEY_COUNT, 6).commit();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by its tag after Back; the lookup returns null if Back did not
        // add it.
        DialogExitFragment exit = (DialogExitFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        assertTrue(exit.getDialog().isShowing());
        exit.getDialog().findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Cancel must both remove the dialog fragment and leave the activity running.
        assertFalse(exit.isAdded() || activity.isFinishing());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Looked up again because Cancel removed the previous instance.
        exit = (DialogExitFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        ((CompoundButton) exit.getDialog().findViewById(R.id.cb_never_show_again)).setChecked(true);
        exit.getDialog().findViewById(R.id.tv_exit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        // The default is false, so this fails unless the exit path wrote true under this key.
        assertTrue("the next start exits on Back at once", SharedPreference.getBoolean(app, ".EXIT_APP_PREF", false));
    }
}
