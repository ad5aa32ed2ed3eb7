package com.free.music.youtube.player.nhacvang.b.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @Test
    public void settingsAndCurrentSongRoundTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setSongSort(app, SongSort.DURATION);
        AppPreferences.setSongSortAscending(app, false);
        AppPreferences.setHideSongOn(app, true);
        AppPreferences.setDurationHideSong(app, 60000L);
        AppPreferences.setShowedTabs(app, new Integer[]{3, 0, 5});

        assertEquals(SongSort.DURATION, AppPreferences.getSongSort(app));
        assertEquals(false, AppPreferences.isSongSortAscending(app));
        assertTrue(AppPreferences.isHideSongOn(app));
        assertEquals(60000L, AppPreferences.getDurationHideSong(app));
        assertArrayEquals(new Integer[]{0, 3, 5}, AppPreferences.getTabsShowed(app));

        File file = new File(app.getFilesDir(), "song.mp3");
        file.createNewFile();
        Song song = new Song();
        song.youtubeVideoId = "abc";
        song.title = "Chiều quê";
        song.data = file.getPath();
        song.duration = 123000;
        AppPreferences.setCurrentSong(app, song);
        Song stored = AppPreferences.getCurrentSong(app);
        assertEquals("Chiều quê", stored.title);
        assertEquals(123000, stored.duration);
        assertEquals(song, stored);
    }
}
