/*
 * Checks the long-tracks tab of MainActivity against four saved songs whose third argument is
 * 200000, 3600000, 600000 and 600001. Only 3600000 and 600001 are above 600000, so the song at
 * exactly 600000 is left out and the tab shows two rows: the medley and Album mix. Typing the
 * start of the medley's accented title into the tab's search field must then narrow the list to
 * one row.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import static com.free.music.youtube.player.nhacvang.ui.songs.SongsFragmentTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.FreshProcess;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ListSongsFragmentTest {
    @Test
    public void longTracksTabListsOnlySongsOverTenMinutesAndItsSearchFindsAnAccentedFileName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        DatabaseManager.getInstance().init(app);
        Song medley = song("c2", "Liên khúc", 3600000);
        // Gives the medley an accented file name, which the tab's search is expected to find.
        medley.nameFile = "Liên khúc.mp3";
        DatabaseManager.getInstance().getHelper().saveSongs(Arrays.asList(song("c1", "Short", 200000),
                medley, song("c3", "Just ten", 600000), song("c4", "Album mix", 600001)));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances 8 seconds of main-looper time so that the splash ends and the tabs load their
        // songs.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        ListSongsFragment list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last ListSongsFragment found wins; if there is none, list stays null and the
            // next assert throws.
            if (f instanceof ListSongsFragment) list = (ListSongsFragment) f;
        }
        assertEquals(2, list.rvSongs.getAdapter().getItemCount());
        // The test does not fix the row order, so both visible titles are joined and checked with
        // contains; the joined text also serves as the failure message.
        String shown = ((TextView) list.rvSongs.getLayoutManager().getChildAt(0).findViewById(R.id.tv_item_song_title)).getText()
                + "," + ((TextView) list.rvSongs.getLayoutManager().getChildAt(1).findViewById(R.id.tv_item_song_title)).getText();
        assertTrue(shown, shown.contains("Liên khúc") && shown.contains("Album mix"));

        // list is reassigned in the loop, so the lambda below cannot capture it; this copy is
        // assigned once and can be captured.
        ListSongsFragment tab = list;
        tab.actvSongSearchTrack.setText("Liên");
        // Filtering may still be running after setText, so the test waits until only the medley
        // remains.
        FreshProcess.idleUntil(() -> tab.rvSongs.getAdapter().getItemCount() == 1);
    }
}
