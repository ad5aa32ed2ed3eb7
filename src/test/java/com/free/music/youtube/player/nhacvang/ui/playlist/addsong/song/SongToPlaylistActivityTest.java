/*
 * Follows the add-to-playlist path from start to end. It saves one song and an empty playlist
 * named Mine, opens the main screen and taps "add to playlist" in the song menu of the songs tab's
 * first row, which starts SongToPlaylistActivity. Ticking Mine there and pressing the add button
 * must store the song in that playlist. The picker is built from the intent recorded on the main
 * activity's shadow, so it gets the intent the menu started.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.FreshProcess;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsFragment;
import com.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SongToPlaylistActivityTest {
    @Test
    public void songMenuAddToPlaylistPutsTheSongInTheTickedPlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets this shared preference to false before the database is set up, as the other
        // main-screen tests do.
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        DatabaseManager.getInstance().init(app);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        Song song = new Song();
        song.youtubeVideoId = "s1";
        song.title = "Song";
        song.duration = 200000;
        db.saveSongs(Collections.singletonList(song));
        Playlist playlist = new Playlist();
        playlist.setPlaylistName("Mine");
        db.savePlayList(playlist);
        // The id is read from the stored song list, whose only entry is the song saved above.
        long songId = db.getSongList().get(0).getId();
        // Opened as the user does: the songs tab's song menu, "add to playlist".
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        // Only the SongsFragment's list is used. Its row 0 is the one saved song, bound without
        // layout so that its more button can be clicked.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SongsFragment) {
                RecyclerView songs = fragment.getView().findViewById(R.id.rv_songs);
                RecyclerView.ViewHolder row = songs.getAdapter().createViewHolder(songs, songs.getAdapter().getItemViewType(0));
                songs.getAdapter().bindViewHolder(row, 0);
                row.itemView.findViewById(R.id.ib_item_song_more).performClick();
            }
        }
        // The song menu opens as a popup window, reached through the application's shadow.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pw_song_add_playlist).performClick();
        SongToPlaylistActivity activity = Robolectric.buildActivity(SongToPlaylistActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Gives the playlist list a size and lays it out so that the loop below has child rows to
        // read.
        activity.rvPlaylists.measure(0, 0);
        activity.rvPlaylists.layout(0, 0, 480, 800);
        // Clicks only the row whose name label reads Mine, which ticks it.
        for (int i = 0; i < activity.rvPlaylists.getChildCount(); i++) {
            View row = activity.rvPlaylists.getChildAt(i);
            if ("Mine".equals(((TextView) row.findViewById(R.id.tv_item_song_to_pl_name)).getText().toString())) {
                row.performClick();
            }
        }
        // Called right before the add button, which follows the row click.
        FreshProcess.enableClicks();
        activity.findViewById(R.id.btn_add_to_playlist).performClick();
        ShadowLooper.idleMainLooper();
        // The playlist is looked up by name again so that its stored id is used.
        assertTrue(db.isExistSongInPlayList(songId, db.getPlaylistByName("Mine").getId()));
    }
}
