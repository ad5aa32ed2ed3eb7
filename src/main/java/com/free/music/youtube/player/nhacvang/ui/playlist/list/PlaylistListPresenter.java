/*
 * Loads playlists from the local database for a playlist list view, keeps the loaded list in
 * memory and filters it by a search query. The constructor builds a debounced query subject and
 * registers with EventBus, and detachView unregisters, so the two must stay paired. Queries flow
 * from search into the subject, then through the debounce into filterPlaylists, which matches on
 * an io thread and hands results to the view on the main thread. Change events from elsewhere call
 * loadPlaylists, which either shows the full list or reapplies the current query.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlaylistListPresenter extends BasePresenter<PlaylistView> {
    private Context context;
    private GreenDAOHelper dataHelper;
    private PublishSubject<String> searchSubject;
    /**
     * Last list set by loadPlaylists and read by filterPlaylists on an io thread; null until the
     * first load.
     */
    private List<Playlist> playlists;
    /**
     * Latest debounced query. Empty means no filtering, so loadPlaylists shows the full list until
     * a search arrives.
     */
    private String searchQuery = "";

    public PlaylistListPresenter(Context context) {
        this.context = context;
        this.dataHelper = DatabaseManager.getInstance().getHelper();
        initSearchSubject();
        // Must be matched by the unregister in detachView, or events keep calling loadPlaylists
        // after the view is gone.
        EventBus.getDefault().register(this);
    }

    private void initSearchSubject() {
        searchSubject = PublishSubject.create();
        // Queries are debounced by 300 ms before filtering
        searchSubject.debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Stored before filtering so the result check in filterPlaylists treats this
                    // query as current. Typing "ab" then "abc" within the debounce window emits
                    // only "abc".
                    searchQuery = s;
                    filterPlaylists(searchQuery);
                });
    }

    private void filterPlaylists(String query) {
        Observable.create((ObservableOnSubscribe<List<Playlist>>) e -> {
            List<Playlist> playlists_ = new ArrayList<>();
            // A null or empty list gives an empty result rather than an error.
            if (playlists != null && !playlists.isEmpty()) {
                for (Playlist p : playlists) {
                    // Matches if the lowercased query appears in the lowercased name after
                    // UtilsLib.removeAccents, or in the raw lowercased name. The query itself is
                    // not passed through removeAccents.
                    if ((UtilsLib.removeAccents(p.getShowedPlaylistName()).toLowerCase().contains(query.toLowerCase()))
                            || p.getShowedPlaylistName().toLowerCase().contains(query.toLowerCase())) {
                        playlists_.add(p);
                    }
                }
            }
            // Skips the emit when the subscriber has already been disposed.
            if (!e.isDisposed()) {
                e.onNext(playlists_);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // Results for a query that is no longer searchQuery are dropped, so a slower,
                    // older filter cannot overwrite a newer list.
                    if (getView() != null && query.equals(searchQuery)) {
                        getView().showPlaylists(r);
                    }
                }, t -> {
                    // On error the view gets an empty list, under the same view and staleness
                    // checks.
                    DebugLog.loge(t.getMessage());
                    if (getView() != null && query.equals(searchQuery)) {
                        getView().showPlaylists(new ArrayList<Playlist>());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void loadPlaylists() {
        if (getView() != null) {
            // Sort field, direction and the smart-playlist flag are read from preferences on every
            // call, so a PLAYLIST_SORT event takes effect on reload.
            List<Playlist> playlists = dataHelper.getPlaylistList(AppPreferences.getPlaylistSort(context), AppPreferences.isPlaylistSortAscending(context), AppPreferences.isSmartPlaylistShown(context));
            if (playlists != null && !playlists.isEmpty()) {
                for (Playlist playlist : playlists) {
                    // Each playlist's song list is reset and its avatar set to its first song,
                    // costing one extra query per playlist.
                    playlist.resetSongList();
                    playlist.setSongAvatar(dataHelper.getFirstSongOfPlaylist(playlist.getId()));
                }
            }
            this.playlists = playlists;
            // With no active query the full list goes straight to the view; otherwise the filter
            // is rerun so a reload keeps the search.
            if (searchQuery.isEmpty()) {
                getView().showPlaylists(playlists);
            } else {
                filterPlaylists(searchQuery);
            }
        }
    }

    /**
     * Saves without checking the name; callers use isPlaylistNameTaken first when names must be
     * unique. Created and modified come from two separate clock reads.
     */
    public void createPlaylist(String playlistName) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(playlistName);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        dataHelper.savePlayList(playlist);
    }

    /**
     * Runs on the main thread; any of the five listed event types triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.PLAYLIST_CHANGED
                || event.getType() == EventType.SONG_DELETED
                || event.getType() == EventType.PLAYLIST_LIST_CHANGED
                || event.getType() == EventType.PLAYLIST_SORT
                || event.getType() == EventType.SONG_LIST_CHANGED) {
            loadPlaylists();
        }
    }

    public void search(String path) {
        // Values pass through the debounce before filterPlaylists runs.
        searchSubject.onNext(path);
    }

    public boolean isPlaylistNameTaken(String name) {
        Playlist p = dataHelper.getPlaylistByName(name);
        // A name counts as taken only when a matching playlist exists and is not the favorite one.
        return p != null && !p.getFavorite();
    }
}
