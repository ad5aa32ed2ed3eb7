/*
 * Starts MainActivity over three saved songs by two artists and checks the artists tab. It must
 * list each artist once, sorted by name, and a row must open a details fragment with that artist's
 * songs. The back button must then close only the details, with no exit dialog and without
 * finishing the activity. Binding to MusicService is answered with a real instance, and the lists
 * are polled with idleUntil because they fill after the activity is set up.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import static com.free.music.youtube.player.nhacvang.FreshProcess.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsFragmentTest;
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
public class ArtistFragmentTest {
    /**
     * Builds on SongsFragmentTest.song with a 200000 ms length and only adds the artist name.
     */
    private static Song song(String id, String title, String artist) {
        Song song = SongsFragmentTest.song(id, title, 200000);
        song.artistName = artist;
        return song;
    }

    @Test
    public void artistsTabListsTheLibrarysArtistsAndARowOpensThatArtistsSongsUntilBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This preference is set to false before MainActivity starts, as in the other MainActivity
        // tests.
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        DatabaseManager.getInstance().init(app);
        // Two songs share one artist and one song has another, so the tab should show two rows and
        // the first artist's details two songs.
        DatabaseManager.getInstance().getHelper().saveSongs(Arrays.asList(song("b1", "Mưa", "Tuấn Vũ"),
                song("b2", "Sầu", "Tuấn Vũ"), song("b3", "Nắng", "Hương Lan")));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        // Robolectric runs the activity through create, start and resume; the 8 s of looper time
        // then lets its delayed startup work run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        ArtistFragment artists = null;
        // The tab fragment is found by type among the activity's fragments; if none matches,
        // artists stays null and the next line fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArtistFragment) artists = (ArtistFragment) f;
        }
        RecyclerView list = artists.rvArtists;
        // Waits until both artists are in the adapter, since the list loads after the tab appears.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Child 1 is the second row in name order.
        View row = artists.rvArtists.getLayoutManager().getChildAt(1); // sorted by name: Hương Lan, Tuấn Vũ
        assertEquals("Tuấn Vũ", ((TextView) row.findViewById(R.id.tv_item_artist_name)).getText().toString());
        row.performClick();
        // One second of looper time lets the details fragment transaction and its view run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View details = artists.getChildFragmentManager().findFragmentByTag("ARTIST_DETAILS").getView();
        assertEquals("Tuấn Vũ", ((TextView) details.findViewById(R.id.tv_artist_detail_title)).getText().toString());
        // The details list also fills later, so it is polled until both of that artist's songs are
        // in.
        idleUntil(() -> ((RecyclerView) details.findViewById(R.id.rv_artist_detail)).getAdapter().getItemCount() == 2);

        // Back must pop only the child fragment: the tag lookup becomes null, while no exit dialog
        // appears and the activity does not finish.
        details.findViewById(R.id.ib_artist_detail_back).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(artists.getChildFragmentManager().findFragmentByTag("ARTIST_DETAILS"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialogExitApp"));
        assertFalse(activity.isFinishing());
    }
}
