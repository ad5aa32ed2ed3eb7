/*
 * Checks that, on the main screen, expanding the toolbar's search action moves the main pager to
 * the search tab when the tab list saved in preferences leaves out the catalogue tab. The test
 * saves the tab list, binds the music service, sets up the activity and idles the main looper,
 * then does the same once more after the toolbar action so that posted work settles.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.search.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToolbarSearchTest {
    @Test
    public void withTheCatalogueTabHiddenTheToolbarSearchOpensTheSearchTab() {
        Application app = RuntimeEnvironment.getApplication();
        // What the settings' hidden-tabs dialog saves when the catalogue tab (1) is unticked.
        AppPreferences.setShowedTabs(app, new Integer[]{0, 2, 3, 4, 5, 6});
        // Robolectric has no real service binding, so the binder from a MusicService it builds
        // locally is registered for that component, and the activity's bind call connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the main looper eight seconds forward so that delayed posts from startup run
        // before the toolbar is touched.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);

        ((Toolbar) activity.findViewById(R.id.z_toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
        ShadowLooper.idleMainLooper();

        ViewPager pager = activity.findViewById(R.id.pager_main);
        // The test checks the fragment the adapter gives for the current page, so it passes at
        // whatever position the search tab lands once tab 1 is left out.
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof SearchFragment);
    }
}
