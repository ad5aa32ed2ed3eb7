/*
 * Runs the bundled catalogue import and checks what it saves: seven songs with titles, durations
 * and accent-free search names, three playlists, the songs of one playlist, and the cover URLs
 * queued for download.
 */
package com.free.music.youtube.player.nhacvang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongDataImporterTest {
    @Test
    public void importsBundledCatalogue() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DatabaseManager.getInstance().init(activity);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        // Setting the flag true makes the importer run; it clears the flag when done, which the
        // loop waits for.
        SharedPreference.setBoolean(activity, "RESOURCE_V0.3", true);

        new SongDataImporter(activity).startUpdate();
        for (int i = 0; i < 200 && SharedPreference.getBoolean(activity, "RESOURCE_V0.3", true); i++) {
            Thread.sleep(50);
        }
        // A short pause and an idle of the main looper let the importer's last posted steps run
        // before the checks.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SharedPreference.getBoolean(activity, "RESOURCE_V0.3", true));
        List<Song> songs = db.getSongList();
        assertEquals(7, songs.size());
        // Durations are in milliseconds; 312000 ms is 5 min 12 s.
        assertTrue(db.getSongByVideoId("nvDemo00001").duration > 312000);
        assertEquals("Chiều Mưa Trên Bến Cũ", db.getSongByVideoId("nvDemo00001").title);
        // The search text of a song: its title and artist without accents.
        assertEquals("Chieu Mua Tren Ben Cu Minh Khang", db.getSongByVideoId("nvDemo00001").getNameFile());
        assertEquals(3, db.getAllPlaylist().size());
        Playlist bolero = db.getPlaylistByName("Bolero Chọn Lọc");
        assertEquals(3, db.getSongListOfPlaylist(bolero.getId(), SongSort.NAME, true).size());
        assertTrue(DownloadCoverImageService.downloadQueue.contains(songs.get(0).getThumbnailUrl()));
        // The static flag is back to false, which other tests' waits on it depend on.
        assertFalse(SongDataImporter.isImporting);
    }
}
