/*
 * Imports the catalogue against the stub online server, starts DownloadCoverImageService once, and
 * checks that each saved song's thumbnail ends up as a non-empty file under the app's files/img
 * folder.
 */
package com.free.music.youtube.player.nhacvang.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.free.music.youtube.player.nhacvang.OnlineHosts;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.utility.SharedPreference;

import app.stub.server.OnlineServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (another instrumentation setting): the downloader this test starts polls the
// static URL queue for the rest of the run, and would take the URLs other tests' imports queue.
@Config(instrumentedPackages = "app.stub.server")
public class DownloadCoverImageServiceTest {
    @Test
    public void coversOfTheImportedSongsLandInFilesImg() throws Exception {
        OnlineServer server = OnlineHosts.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        DatabaseManager.getInstance().init(activity);
        new SongDataImporter(activity).startUpdate();
        // Waits for the import flag to clear and then for the import to stop, so every song and
        // its thumbnail URL is saved before the service starts.
        for (int i = 0; i < 200 && SharedPreference.getBoolean(activity, "RESOURCE_V0.3", true); i++) Thread.sleep(50);
        while (SongDataImporter.isImporting) Thread.sleep(50);

        // Starts the service with flags 0 and start id 1.
        Robolectric.buildService(DownloadCoverImageService.class).create().startCommand(0, 1);
        File img = new File(activity.getFilesDir(), "img");
        for (Song song : DatabaseManager.getInstance().getHelper().getAllSong()) {
            String url = song.getThumbnailUrl();
            // The cover's file name is the URL's last path segment: a thumbnail ending in /abc.jpg
            // is looked for as img/abc.jpg.
            File cover = new File(img, url.substring(url.lastIndexOf('/') + 1));
            // Each cover gets about ten seconds to arrive; the assertion message names the file
            // that is still empty.
            for (int i = 0; i < 200 && cover.length() == 0; i++) Thread.sleep(50);
            assertTrue(cover.getName(), cover.length() > 0);
        }
        server.stop();
    }
}
