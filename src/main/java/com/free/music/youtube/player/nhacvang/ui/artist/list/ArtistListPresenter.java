/*
 * Loads artists from the stored song list, sorts them by the saved sort field and direction, and
 * shows them on the attached view, optionally narrowed by a search query. Search text passes
 * through a debounced subject, and only the settled query is kept in searchQuery and used by
 * filterArtists. filterArtists runs off the main thread and drops results whose query is no longer
 * current. The presenter registers with EventBus when it is constructed and unregisters in
 * detachView. While registered, it reloads whenever song data, artist data or the sort setting
 * changes.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.menu.ArtistLoader;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.ArtistSort;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ArtistListPresenter extends BasePresenter<ArtistListView> {
    private GreenDAOHelper daoHelper;

    /**
     * Set before a load starts and cleared on success or on error, so reloadArtists skips a second
     * load while one is still running.
     */
    private volatile boolean songsLoading = false;
    /**
     * Last full sorted list, assigned only by sortAndShowArtists and never a filtered subset;
     * search and filterArtists read it.
     */
    private List<Artist> artists;
    private Context context;
    /**
     * Empty means no active filter, and sortAndShowArtists then shows the whole list.
     */
    private String searchQuery = "";
    private PublishSubject<String> searchSubject;

    public ArtistListPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        setupSearch();
        EventBus.getDefault().register(this);
    }

    private void setupSearch() {
        searchSubject = PublishSubject.create();
        // queries are filtered 300 ms after the last one arrives
        searchSubject.debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // Typing a, ab and abc within 300 ms reaches this point only with abc. Storing
                    // the query lets a later reload reapply the same filter.
                    this.searchQuery = query;
                    filterArtists(query);
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public synchronized void sortAndShowArtists(List<Artist> artists) {
        if (artists == null)
            return;

        final ArtistSort sortBy = AppPreferences.getArtistSort(context);
        final boolean isAscending = AppPreferences.isArtistSortAscending(context);
        // Sorts the caller's list in place, always ascending first; descending order comes from
        // reversing it afterwards. NAME compares with a default-locale Collator, the two count
        // modes compare numerically, and any other sort value returns 0. Because Collections.sort
        // is stable, returning 0 keeps the original order.
        Collections.sort(artists, (lhs, rhs) -> {
            if (sortBy == ArtistSort.NAME) {
                Collator collator = Collator.getInstance();
                return collator.compare(lhs.getArtistName(), rhs.getArtistName());
            } else if (sortBy == ArtistSort.NO_OF_TRACKS) {
                int r = 1;
                if (lhs.getNoOfTracks() < rhs.getNoOfTracks()) {
                    r = -1;
                } else if (lhs.getNoOfTracks() == rhs.getNoOfTracks()) {
                    r = 0;
                }
                return r;
            } else if (sortBy == ArtistSort.NO_OF_ALBUMS) {
                int r = 1;
                if (lhs.getNoOfAlbums() < rhs.getNoOfAlbums()) {
                    r = -1;
                } else if (lhs.getNoOfAlbums() == rhs.getNoOfAlbums()) {
                    r = 0;
                }
                return r;
            } else {
                return 0;
            }
        });

        // Example: track counts 5, 2, 9 sort to 2, 5, 9 and reverse to 9, 5, 2. Equal entries also
        // swap their relative order when reversed.
        if (!isAscending) {
            Collections.reverse(artists);
        }

        // Stored before display so that search and filterArtists see the new list. When a query is
        // active, the filtered subset is shown instead of the full list.
        this.artists = artists;
        if (getView() != null) {
            if (searchQuery.isEmpty()) {
                getView().showArtists(artists);
            } else {
                filterArtists(searchQuery);
            }
        }
    }

    public void reloadArtists() {
        if (getView() == null || songsLoading) {
            return;
        }

        // The song query runs synchronously on the calling thread; only the subscription to
        // ArtistLoader's observable runs on the io scheduler.
        List<Song> songs = daoHelper.getSongList();

        // Set only after the songs are fetched. Both callbacks clear it, so a failed load does not
        // block later reloads.
        songsLoading = true;
        ArtistLoader.loadArtists(songs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(artists -> {
                    songsLoading = false;
                    sortAndShowArtists(artists);
                }, throwable -> {
                    songsLoading = false;
                    DebugLog.loge(throwable.getMessage());
                    getView();
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMsg) {
        // Each of these events can change which artists exist, their counts or their order, so the
        // whole list is rebuilt from the songs.
        if (eventMsg.getType() == EventType.ARTIST_LIST_CHANGED ||
                eventMsg.getType() == EventType.ARTIST_CHANGED ||
                eventMsg.getType() == EventType.ARTIST_SORT ||
                eventMsg.getType() == EventType.SONG_LIST_CHANGED ||
                eventMsg.getType() == EventType.SONG_DELETED) {
            reloadArtists();
        } else if (eventMsg.getType() == EventType.ARTIST_GRID_VIEWS) {
            // GridViewToggleListener has already flipped the preference before posting, so this
            // reads the new value.
            boolean isGrid = AppPreferences.isGridArtist(context);
            getView().setGridViewMode(isGrid);
        }
    }

    private void filterArtists(final String query) {
        Observable.create((ObservableOnSubscribe<List<Artist>>) s -> {
            // With nothing loaded, the observable emits nothing and the view keeps its current
            // list.
            if (artists == null || artists.isEmpty()) {
                return;
            }

            List<Artist> result = new ArrayList<>();
            for (final Artist a : artists) {
                // A name matches if either its UtilsLib.removeAccents form or its original form,
                // lowercased, contains the lowercased query. The query itself is not passed
                // through removeAccents.
                if (UtilsLib.removeAccents(a.getArtistName()).toLowerCase().contains(query.toLowerCase()) ||
                        a.getArtistName().toLowerCase().contains(query.toLowerCase())) {
                    result.add(a);
                }
            }
            if (!s.isDisposed()) {
                s.onNext(result);
            }
            s.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Results for a query that has since been replaced are discarded, so a slow
                    // filter cannot overwrite the result of a newer one.
                    if (getView() != null && query.equals(searchQuery)) {
                        getView().showArtists(result);
                    }
                }, throwable -> {
                    DebugLog.loge(throwable.getMessage());

                    if (getView() != null && query.equals(searchQuery)) {
                        // On failure, the current query shows an empty list.
                        getView().showArtists(new ArrayList<>());
                    }
                });
    }

    public void search(final String query) {
        // Queries made before the first load arrives are dropped, not queued.
        if (artists == null || artists.isEmpty()) {
            return;
        }

        searchSubject.onNext(query);
    }
}
