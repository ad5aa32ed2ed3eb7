/*
 * Exercises GreenDAOHelper in one pass over the app's database: three songs are saved and read
 * back sorted, the favorites playlist gets one song through a join, the playlist list and history
 * are read, and the default EventBus is checked for the playlist events the helper posted.
 */
package com.free.music.youtube.player.nhacvang.data.local.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.PlaylistSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreenDAOHelperTest {
    /**
     * Holds only the types of the messages delivered while this instance is registered, so the
     * test checks which events came, not their order or count.
     */
    private final List<EventType> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event.getType());
    }

    /**
     * Every song gets the same duration, so the sorts below differ only by title and view count.
     */
    private static Song song(String id, String title, long views, String data) {
        Song song = new Song();
        song.youtubeVideoId = id;
        song.title = title;
        song.viewCount = views;
        song.duration = 200000;
        song.data = data;
        return song;
    }

    @Test
    public void savesSongsListsPlaylistsAndHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().init(app);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
        File file = new File(app.getFilesDir(), "b.mp3");
        file.createNewFile();
        // Only v3 points at an existing file; v1 and v2 have no data path.
        db.saveSongs(Arrays.asList(song("v1", "C", 5, null), song("v2", "A", 50, null), song("v3", "B", 20, file.getPath())));

        List<Song> byName = db.getSongList(SongSort.NAME, true, false);
        assertEquals(Arrays.asList("A", "B", "C"), Arrays.asList(byName.get(0).title, byName.get(1).title, byName.get(2).title));
        // Sorted by views descending, v2 leads with 50, and its title is A.
        assertEquals("A", db.getSongList(SongSort.VIEW, false, false).get(0).title);

        db.saveFavoritesPlaylist();
        Playlist favorites = db.getFavoritesPlaylist();
        assertEquals("Yêu thích", favorites.getShowedPlaylistName());
        JoinSongWithPlayList join = new JoinSongWithPlayList();
        join.setSongId(db.getSongByVideoId("v1").getId());
        join.setPlaylistId(favorites.getId());
        db.saveJoin(join);
        assertTrue(db.isExistSongInFavorites(db.getSongByVideoId("v1").getId()));
        List<Playlist> playlists = db.getPlaylistList(PlaylistSort.NAME, true, true);
        // Favorites comes first, then the playlists with ids -3, -2 and -1 in that order.
        assertEquals(Arrays.asList(favorites.getId(), -3L, -2L, -1L),
                Arrays.asList(playlists.get(0).getId(), playlists.get(1).getId(), playlists.get(2).getId(), playlists.get(3).getId()));
        // v1, titled C, is the only song joined to favorites.
        assertEquals("C", playlists.get(0).getSongList().get(0).title);

        db.addSongHistory(db.getSongByVideoId("v3").getId());
        assertEquals("B", db.getSongListInHistory(SongSort.NAME, true).get(0).title);
        assertTrue(events.contains(EventType.PLAYLIST_LIST_CHANGED) && events.contains(EventType.PLAYLIST_CHANGED));
        // This line is skipped when an assertion fails, but FreshProcess replaces the default bus
        // before the next test, so the registration does not carry over.
        EventBus.getDefault().unregister(this);
    }
}
