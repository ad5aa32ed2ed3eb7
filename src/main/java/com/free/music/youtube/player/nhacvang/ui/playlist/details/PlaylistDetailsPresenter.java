/*
 * Loads a single playlist for the details screen and copies its songs into a newly created
 * playlist. The constructor registers the presenter on the default EventBus and detachView
 * unregisters it. While registered, song, sort and playlist change events re-run loadPlaylist with
 * the last requested id. loadPlaylist stores that id and the resolved Playlist in shared fields,
 * and createPlaylist later reads that stored playlist as its copy source, so a playlist must be
 * loaded first for the copy to add any songs. The copy runs on the io scheduler and reports back
 * to the view on the main thread.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.loaders.MostPlayedSongsProvider;
import com.free.music.youtube.player.nhacvang.pservices.loaders.RecentlyAddedSongsProvider;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistDetailsPresenter extends BasePresenter<PlaylistDetailsView> {

    /**
     * Used for localized playlist names, and passed to the song providers and the sort
     * preferences.
     */
    private Context context;

    /**
     * Set only by loadPlaylist and null until then; in that case a copy adds no songs but still
     * reports success.
     */
    private Playlist currentPlaylist;
    private GreenDAOHelper daoHelper;

    /**
     * Last id passed to loadPlaylist, kept even with no view attached so that events reload the
     * same playlist; 0 before any load.
     */
    private long playlistId;

    public PlaylistDetailsPresenter(Context context) {
        this.context = context;
        this.daoHelper = DatabaseManager.getInstance().getHelper();

        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves a new playlist whose created and modified times come from two separate clock reads,
     * then copies the loaded playlist's songs into it asynchronously. The name is not checked
     * here; isPlaylistNameTaken is a separate call.
     */
    public void createPlaylist(String playlistName) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(playlistName);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        daoHelper.savePlayList(playlist);
        // Must follow the save, because the copy reads the new playlist's id to build its join
        // rows.
        addSongsToPlaylist(playlist);
    }

    /**
     * Delivered on the main thread, so loadPlaylist can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.PLAYLIST_LIST_CHANGED) {
            // A playlist-list change reloads only the built-in playlists, whose ids are negative;
            // a user playlist id skips this step.
            if (playlistId < 0) {
                loadPlaylist(playlistId);
            }
        }
        if (event.getType() == EventType.SONG_LIST_CHANGED || event.getType() == EventType.SONG_DELETED || event.getType() == EventType.SONG_SORT) {
            loadPlaylist(playlistId);
        } else if (event.getType() == EventType.PLAYLIST_CHANGED) {
            // Reloads when the event names this playlist or carries the id 101.
            if (event.getId() == playlistId || event.getId() == 101) {
                loadPlaylist(playlistId);
            }
        }
    }

    /**
     * Ids -1, -2 and -3 get an in-memory Playlist with a localized name and no database lookup;
     * for example, -2 becomes the most played entry. Any other id is read through daoHelper. With
     * no view attached, only the id is stored.
     */
    public void loadPlaylist(long id) {
        this.playlistId = id;
        if (getView() != null) {
            // Negative ids are the built-in system playlists
            if (id == -1 || id == -2 || id == -3) {
                if (id == -3) {
                    currentPlaylist = new Playlist((long) -3, context.getString(R.string.s_recently_added), false, 0, 0);
                }
                if (id == -2) {
                    currentPlaylist = new Playlist((long) -2, context.getString(R.string.s_most_played), false, 0, 0);
                }
                if (id == -1) {
                    currentPlaylist = new Playlist((long) -1, context.getString(R.string.s_recently_played), false, 0, 0);
                }
                getView().showPlaylist(currentPlaylist);
            } else {
                currentPlaylist = daoHelper.getPlaylist(id);
                currentPlaylist.resetSongList();
                getView().showPlaylist(currentPlaylist);
            }
        }
    }

    /**
     * Picks the source songs by the loaded playlist's id. -1 reads the play history in the user's
     * saved sort order, -2 and -3 ask the most-played and recently-added providers, and any other
     * id uses that playlist's own list. Songs already linked to the target are skipped, and the
     * rest are saved in one saveJoins call.
     */
    private void addSongsToPlaylist(final Playlist newPlaylist) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (currentPlaylist != null) {
                List<Song> songs = null;
                if (currentPlaylist.getId().longValue() == -1) {
                    songs = DatabaseManager.getInstance().getHelper().getSongListInHistory(AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));
                } else if (currentPlaylist.getId().longValue() == -2) {
                    songs = MostPlayedSongsProvider.getSongs(context);
                } else if (currentPlaylist.getId().longValue() == -3) {
                    songs = RecentlyAddedSongsProvider.getSongs(context);
                } else {
                    songs = currentPlaylist.getSongList();
                }

                // A null or empty source writes nothing but still emits true.
                if (songs != null && !songs.isEmpty()) {

                    long playlist_id = newPlaylist.getId();
                    List<JoinSongWithPlayList> joins = new ArrayList<>();
                    for (Song song : songs) {
                        // Checked against the database only, not against joins built earlier in
                        // this loop.
                        if (!DatabaseManager.getInstance().getHelper().isExistSongInPlayList(song.getId(), playlist_id)) {
                            JoinSongWithPlayList join = new JoinSongWithPlayList();
                            join.setPlaylistId(playlist_id);
                            join.setSongId(song.getId());
                            joins.add(join);
                        }
                    }
                    daoHelper.saveJoins(joins);
                }
            }
            emitter.onNext(Boolean.valueOf(true));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Boolean>) result -> {
            if (getView() != null) {
                getView().onPlaylistCopied();
            }
        }, (Consumer<Throwable>) throwable -> {
            DebugLog.loge(throwable.getMessage());
        });

    }

    /**
     * True when the DAO lookup by name returns a playlist.
     */
    public boolean isPlaylistNameTaken(String name) {
        Playlist p = daoHelper.getPlaylistByName(name);
        return !(p == null);
    }
}
