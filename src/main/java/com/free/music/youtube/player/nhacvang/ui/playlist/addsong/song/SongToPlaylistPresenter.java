/*
 * Drives the add-to-playlist screen. loadSongs reads which source the caller chose from a Bundle,
 * collects that source's songs into songs and builds the screen title. addSongsToPlaylists then
 * links each gathered song to each chosen playlist, skipping pairs already linked. Playlist lists
 * come from the database in the user's saved sort order and are reloaded whenever the event bus
 * reports a playlist or playlist-list change. The presenter registers on the EventBus when it is
 * built and unregisters in detachView, so detachView must be called to stop further event
 * delivery.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import android.content.Context;
import android.os.Bundle;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.loaders.MostPlayedSongsProvider;
import com.free.music.youtube.player.nhacvang.pservices.loaders.RecentlyAddedSongsProvider;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongToPlaylistPresenter extends BasePresenter<SongToPlaylistView> {

    /**
     * Accumulates across loadSongs calls: each call appends, it never clears, so a second call
     * adds its songs after the first call's.
     */
    private List<Song> songs = new ArrayList<>();
    private GreenDAOHelper daoHelper;
    private Context context;

    public SongToPlaylistPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        // Registering here means events can arrive before a view is attached; loadPlaylists then
        // does nothing because getView() is null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void loadPlaylists() {
        if (getView() != null) {
            List<Playlist> playlists;
            playlists = daoHelper.getPlaylistList(AppPreferences.getPlaylistSort(context),
                    AppPreferences.isPlaylistSortAscending(context), false);
            if (playlists != null && !playlists.isEmpty()) {
                for (Playlist playlist : playlists) {
                    // Done on each loaded playlist before handing the list to the view.
                    playlist.resetSongList();
                }
            }
            getView().showPlaylists(playlists);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Both change types trigger the same full reload of the playlist list.
        if (event.getType() == EventType.PLAYLIST_LIST_CHANGED) {
            loadPlaylists();
        } else if (event.getType() == EventType.PLAYLIST_CHANGED) {
            loadPlaylists();
        }
    }

    public void loadSongs(Bundle bundle) {
        if (getView() != null) {
            // Playlists are loaded before the songs, so the list appears whichever source key the
            // bundle carries.
            loadPlaylists();
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.msg_add));
            builder.append(" \"");
            List<Song> songs1;
            // Keys are tested in this order and only the first one present is used; with no known
            // key, songs stay as they were and the title keeps an empty name between the quotes.
            if (bundle.containsKey("SONG_ID")) {
                long songId = bundle.getLong("SONG_ID");
                Song song = daoHelper.getSong(songId);
                builder.append(song.getTitle());
                songs.add(song);
            } else if (bundle.containsKey("ALBUM_NAME")) {
                String name = bundle.getString("ALBUM_NAME");
                builder.append(name);
                songs1 = daoHelper.getSongListInAlbum(name, SongSort.NAME, true);
                // A null result becomes an empty list so addAll does not fail.
                if (songs1 == null) {
                    songs1 = new ArrayList<>();
                }
                songs.addAll(songs1);
            } else if (bundle.containsKey("ARTIST_NAME")) {
                String name = bundle.getString("ARTIST_NAME");
                builder.append(name);
                songs1 = daoHelper.getSongListOfArtist(name, SongSort.NAME, true, AppPreferences.isSongDownloaded(context));
                if (songs1 == null) {
                    songs1 = new ArrayList<>();
                }
                songs.addAll(songs1);
            } else if (bundle.containsKey("PLAYLIST_ID")) {
                long playlistId = bundle.getLong("PLAYLIST_ID");
                // Negative ids: built-in playlists (recently added, most played, recently played)
                if (playlistId == -3L) {
                    songs1 = RecentlyAddedSongsProvider.getSongs(context);
                    // Built-in playlist names come from a context wrapped by
                    // LocaleContextWrapper.applyDefaultLanguage, unlike msg_add and
                    // lbl_to_playlist, which use the presenter's own context.
                    builder.append(LocaleContextWrapper.applyDefaultLanguage(BaseApplication.appContext).getString(R.string.s_recently_added));
                } else if (playlistId == -2L) {
                    songs1 = MostPlayedSongsProvider.getSongs(context);
                    builder.append(LocaleContextWrapper.applyDefaultLanguage(BaseApplication.appContext).getString(R.string.s_most_played));
                } else if (playlistId == -1L) {
                    songs1 = DatabaseManager.getInstance().getHelper().getSongListInHistory(AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));
                    builder.append(LocaleContextWrapper.applyDefaultLanguage(BaseApplication.appContext).getString(R.string.s_recently_played));
                } else {
                    // Any other id is looked up as a stored playlist; its name and song list come
                    // from that record.
                    Playlist playlist = daoHelper.getPlaylist(playlistId);
                    builder.append(playlist.getShowedPlaylistName());
                    songs1 = playlist.getSongList();
                }
                if (songs1 == null) {
                    songs1 = new ArrayList<>();
                }
                songs.addAll(songs1);
            } else if (bundle.containsKey("FOLDER_ID")) {
                long folderId = bundle.getLong("FOLDER_ID");
                Folder folder = daoHelper.getFolder(folderId);
                builder.append(folder.getName());
                songs1 = folder.getSongList();
                if (songs1 == null) {
                    songs1 = new ArrayList<>();
                }
                songs.addAll(songs1);

            }
            builder.append("\" ");
            builder.append(context.getString(R.string.lbl_to_playlist));
            // For an album named Blue the title reads: msg_add text, then "Blue", then the
            // lbl_to_playlist text, with the outer spaces trimmed.
            getView().setTitle(builder.toString().trim());
        }
    }

    /**
     * Saves without checking the name; isPlaylistNameTaken is the separate check. created and
     * modified come from two separate clock reads.
     */
    public void createPlaylist(String name) {
        Playlist newPlaylist = new Playlist();
        newPlaylist.setPlaylistName(name);
        newPlaylist.setCreated(System.currentTimeMillis());
        newPlaylist.setModified(System.currentTimeMillis());
        daoHelper.savePlayList(newPlaylist);
    }

    public void addSongsToPlaylists(List<Long> ids) {
        // With no playlist ticked, only a toast is shown: nothing is saved and the view is not
        // told.
        if (ids.isEmpty()) {
            AppUtils.showToast(context, R.string.msg_add_at_least_one_playlist);
        } else {
            List<JoinSongWithPlayList> joinSongWithPlayLists = new ArrayList<>();
            // With 2 playlists and 3 songs, up to 6 links are built; a pair that
            // isExistSongInPlayList already finds is skipped, so reruns do not add duplicates.
            for (Long playlistId : ids) {
                for (Song song : songs) {
                    if (!DatabaseManager.getInstance().getHelper().isExistSongInPlayList(song.getId(), playlistId)) {
                        JoinSongWithPlayList join = new JoinSongWithPlayList();
                        join.setPlaylistId(playlistId);
                        join.setSongId(song.getId());
                        joinSongWithPlayLists.add(join);
                    }
                }
            }
            // All new links are written in one call, and it is made even when the list is empty
            // because every pair already existed.
            DatabaseManager.getInstance().getHelper().saveJoins(joinSongWithPlayLists);
            if (getView() != null) {
                getView().onSongsAdded();
            }
        }
    }

    public boolean isPlaylistNameTaken(String newName) {
        Playlist playlist = daoHelper.getPlaylistByName(newName);
        // A name counts as taken when getPlaylistByName finds any playlist.
        return playlist != null;
    }
}
