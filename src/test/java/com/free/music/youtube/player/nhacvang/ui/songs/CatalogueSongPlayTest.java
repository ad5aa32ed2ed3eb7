/*
 * Plays the first catalogue song from the songs tab of the main activity on a first start against
 * the stub online hosts, then checks the mini player bar, the cached audio file and what
 * Robolectric's media player was given. The test waits for the catalogue import to finish and lays
 * out the list so a row exists to click. It then compares the last data source played with the
 * single file in the video cache, and that file's size with the content length the song's watch
 * address reports.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.OnlineHosts;
import com.free.music.youtube.player.nhacvang.a.VideoCacheFiles;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.utils.SongDataImporter;
import com.utility.SharedPreference;

import app.stub.server.OnlineServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CatalogueSongPlayTest {
    private static OnlineServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OnlineHosts.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aCatalogueSongShowsInTheMiniBarAndPlaysTheVideosAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every data source handed to a MediaPlayer, in order; the last one is what is playing.
        List<DataSource> played = new ArrayList<>();
        // The host's part: Robolectric's MediaPlayer plays what it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each source is reported as 1000 ms long, with no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The activity binds to MusicService; this makes the bind return the service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // First start: the splash ends and the catalogue import runs.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        // Waits for the import flag to clear, then for the import itself to stop, then lets
        // main-thread posts run so the list holds the catalogue.
        for (int i = 0; i < 200 && SharedPreference.getBoolean(app, "RESOURCE_V0.3", true); i++) Thread.sleep(50);
        while (SongDataImporter.isImporting) Thread.sleep(50);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        SongsFragment songs = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SongsFragment) songs = (SongsFragment) fragment;
        }
        // Measuring and laying out the list at 1080 by 1920 creates its view holders; before
        // layout, findViewHolderForAdapterPosition would return null.
        RecyclerView list = songs.rvSongs;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(MusicPlayerRemote.isPlaying());
        Song song = MusicPlayerRemote.getCurrentSong();
        // A catalogue song's data is its video id, which begins with the catalogue's nvDemo
        // prefix.
        assertTrue(song.getData().startsWith("nvDemo") && song.getData().equals(song.getYoutubeVideoId()));
        // The first child of the controls frame is the mini bar.
        View bar = ((android.view.ViewGroup) activity.findViewById(R.id.fr_player_controls)).getChildAt(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(song.title, ((TextView) bar.findViewById(R.id.tv_playing_song_title)).getText().toString());
        // Playing fetched the audio into exactly one cache file, and the player was last pointed
        // at that file's URI.
        File[] cached = VideoCacheFiles.getVideoCacheDir(app).listFiles();
        assertEquals(1, cached.length);
        assertEquals(DataSource.toDataSource(Uri.fromFile(cached[0]).toString()), played.get(played.size() - 1));
        byte[] audio = Files.readAllBytes(cached[0].toPath());
        assertEquals("RIFF", new String(audio, 0, 4, "US-ASCII"));
        // The cached bytes must be the whole body served for the song's watch address, compared by
        // length.
        assertEquals(new URL("https://www.youtube.com/watch?v=" + song.getYoutubeVideoId()).openConnection().getContentLength(), audio.length);
    }
}
