/*
 * Checks that the video-info update service overwrites a stored YouTube song's views, duration and
 * title with the local server's video details, leaves a song stored under a file path unchanged,
 * and then stops itself.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.free.music.youtube.player.nhacvang.OnlineHosts;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;

import app.stub.server.OnlineServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpdateYTBVideoInfoServiceTest {
    /**
     * Every song starts with a 200000 duration and 5 views, so any other value after the run must
     * have come from the service.
     */
    private static Song song(String id, String data) {
        Song song = new Song();
        song.youtubeVideoId = id;
        song.title = id;
        song.data = data;
        song.duration = 200000;
        song.viewCount = 5;
        return song;
    }

    @Test
    public void storedVideosTakeTheirViewsAndDurationFromTheVideoDetails() throws Exception {
        OnlineServer server = OnlineHosts.start();
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().init(app);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        db.saveSongs(Arrays.asList(song("nvDemo00004", "nvDemo00004"), song("/sdcard/Music/a.mp3", "/sdcard/Music/a.mp3")));

        UpdateYTBVideoInfoService service = Robolectric.buildService(UpdateYTBVideoInfoService.class).create().startCommand(0, 1).get();
        // Polls up to 200 times 50 ms, about 10 s, and stops early once the service has called
        // stopSelf.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(50);
        // The server is stopped only after the wait, so it stays up while the service may still be
        // fetching.
        server.stop();

        assertTrue(shadowOf(service).isStoppedBySelf());
        Song video = db.getSongByVideoId("nvDemo00004");
        // The server lists nvDemo00004 with 330 seconds and 80419 views, and the duration is
        // compared as 330000, so seconds become milliseconds.
        assertEquals(80419, video.viewCount);
        assertEquals(330000, video.duration);
        assertEquals("Con Đường Làng Năm Ấy", video.title);
        // The file path is not a known video id, so this song keeps its seeded 5 views.
        assertEquals(5, db.getSongByVideoId("/sdcard/Music/a.mp3").viewCount);
    }
}
