/*
 * Opens the main activity on a library holding only the given songs and checks the songs tab's
 * list. With hiding on, only the two songs of moderate length stay; typing an accented word into
 * the search box narrows the list to the matching file name. The helper skips the catalogue
 * import, saves the songs, binds the music service and returns the attached SongsFragment.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.free.music.youtube.player.nhacvang.FreshProcess;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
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
public class SongsFragmentTest {
    /**
     * Builds an unsaved song with only id, title and duration set; the duration is in
     * milliseconds.
     */
    public static Song song(String id, String title, long duration) {
        Song song = new Song();
        song.youtubeVideoId = id;
        song.title = title;
        song.duration = duration;
        return song;
    }

    @Test
    public void songsTabListsTheSavedShortSongsLessTheHiddenOnes() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setHideSongOn(context, true);
        // 200000 and 300000 ms are 3:20 and 5:00; 3600000 ms is one hour and 2000 ms is two
        // seconds, and with hiding on those last two are left out.
        SongsFragment songs = openSongsTab(song("a1", "Short one", 200000), song("a2", "Short two", 300000),
                song("a3", "Long mix", 3600000), song("a4", "Blip", 2000));
        assertEquals(2, songs.rvSongs.getAdapter().getItemCount());
    }

    @Test
    public void searchingTheSongsTabFindsAFileNameWithAccents() throws Exception {
        Song rain = song("b1", "Chiều mưa", 200000);
        rain.nameFile = "Chiều mưa.mp3";
        Song other = song("b2", "Other", 200000);
        other.nameFile = "Other.mp3";
        SongsFragment songs = openSongsTab(rain, other);
        songs.actvSongSearchTrack.setText("Chiều");
        // Filtering can finish after the text changes, so the test waits until one row, the
        // accented file, remains.
        FreshProcess.idleUntil(() -> songs.rvSongs.getAdapter().getItemCount() == 1);
    }

    private static SongsFragment openSongsTab(Song... saved) {
        Application app = RuntimeEnvironment.getApplication();
        // With the import flag cleared, the activity adds no catalogue songs.
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        DatabaseManager.getInstance().init(app);
        DatabaseManager.getInstance().getHelper().saveSongs(Arrays.asList(saved));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Eight seconds of looper time lets the start-up screen finish and the tabs attach.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        SongsFragment songs = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SongsFragment) songs = (SongsFragment) fragment;
        }
        // Null if no SongsFragment was attached.
        return songs;
    }
}
