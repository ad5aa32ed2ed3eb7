package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SongToPlaylistActivityTest {
    @Test
    public void tickedPlaylistReceivesTheSong() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().init(context);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        Song song = new Song();
        song.youtubeVideoId = "s1";
        song.title = "Song";
        song.duration = 200000;
        db.saveSongs(Collections.singletonList(song));
        Playlist playlist = new Playlist();
        playlist.setPlaylistName("Mine");
        db.savePlayList(playlist);
        long songId = db.getSongList().get(0).getId();

        Intent intent = new Intent(context, SongToPlaylistActivity.class).putExtra("SONG_ID", songId);
        SongToPlaylistActivity activity = Robolectric.buildActivity(SongToPlaylistActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.rvPlaylists.measure(0, 0);
        activity.rvPlaylists.layout(0, 0, 480, 800);
        for (int i = 0; i < activity.rvPlaylists.getChildCount(); i++) {
            View row = activity.rvPlaylists.getChildAt(i);
            if ("Mine".equals(((TextView) row.findViewById(R.id.tv_item_song_to_pl_name)).getText().toString())) {
                row.performClick();
            }
        }
        activity.findViewById(R.id.btn_add_to_playlist).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(db.isExistSongInPlayList(songId, db.getPlaylistByName("Mine").getId()));
    }
}
