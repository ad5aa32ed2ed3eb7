/*
 * Checks two stored preferences: the shown tab indices, which are read back sorted whatever order
 * they were saved in, and the current song, which is returned only while the file at its data path
 * still exists.
 */
package com.free.music.youtube.player.nhacvang.b.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @Test
    public void shownTabsComeBackInTabOrderAndTheCurrentSongOnlyWhileItsFileExists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setShowedTabs(app, new Integer[]{3, 0, 5});
        // Saved as {3, 0, 5}, returned as {0, 3, 5}.
        assertArrayEquals(new Integer[]{0, 3, 5}, AppPreferences.getTabsShowed(app));

        File file = new File(app.getFilesDir(), "song.mp3");
        file.createNewFile();
        Song song = new Song();
        song.youtubeVideoId = "abc";
        song.title = "Chiều quê";
        song.data = file.getPath();
        AppPreferences.setCurrentSong(app, song);
        assertEquals(song, AppPreferences.getCurrentSong(app));
        file.delete();
        // Only inequality is checked once the file is gone, so either null or a different Song
        // satisfies it.
        assertNotEquals(song, AppPreferences.getCurrentSong(app));
    }
}
