/*
 * Holds the recent-play song list for a SongsView and filters it by a search keyword. Keystrokes
 * go into a subject through onSearchQueryChanged. After 300 ms with no new keystroke, the latest
 * keyword is stored and searchSongs filters the cached list on an io thread, then posts the result
 * on the main thread. refreshHistories reloads the list from the database helper, and EventBus
 * messages trigger either a reload or the removal of one song. The constructor registers with
 * EventBus and detachView unregisters and nulls the subject, so onSearchQueryChanged must not run
 * after detachView.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.MusicScanner;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsView;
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

/**
 * Presenter for the play history screen.
 */

public class PlayHistoriesPresenter extends BasePresenter<SongsView> implements MusicScanner.ScanListener {
    /**
     * Feeds the debounced search pipeline built in setupSearch; it is null once detachView has
     * run.
     */
    private PublishSubject<String> searchSubject;
    /**
     * Last keyword that got through the debounce; empty means no filter. In-flight searches
     * compare their keyword against it to discard stale results.
     */
    private String searchKeyword = "";
    /**
     * Cached history list, replaced by refreshHistories and removeSongFromHistory on the main
     * thread and read by the search filter on an io thread.
     */
    private List<Song> songs;
    private Context context;
    private GreenDAOHelper dbHelper;

    public PlayHistoriesPresenter(Context context) {
        this.context = context;
        dbHelper = DatabaseManager.getInstance().getHelper();
        setupSearch();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onFileFound(String path) {

    }

    private void setupSearch() {
        searchSubject = PublishSubject.create();
        // Typing "a", "ab", "abc" less than 300 ms apart starts one search, for "abc". observeOn
        // main means searchKeyword is always written on the main thread.
        searchSubject.debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyword -> {
                    searchKeyword = keyword;
                    searchSongs(keyword);
                });
    }

    private void searchSongs(String keyword) {
        Observable.create((ObservableOnSubscribe<Object>) e -> {
            // With no cached songs nothing is emitted, so the view keeps whatever it already
            // shows.
            if (songs != null && !songs.isEmpty()) {


                List<Song> filteredSongs = new ArrayList<>();
                for (Song song : songs) {
                    // A song matches if either its accent-stripped title or its raw title, both
                    // lowercased, contains the lowercased keyword. The keyword itself is never
                    // accent-stripped, and an empty keyword matches every song.
                    if (UtilsLib.removeAccents(song.getTitle()).toLowerCase().contains(keyword.toLowerCase())
                            || song.getTitle().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredSongs.add(song);
                    }
                }
                if (!e.isDisposed()) {
                    e.onNext(filteredSongs);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Shows the result only if the keyword is still the latest one, so a slow
                    // earlier search cannot overwrite a newer result.
                    if (getView() != null && keyword.equals(searchKeyword)) {
                        getView().showSongs((List<Song>) data);
                    }
                }, throwable -> {
                    DebugLog.loge(throwable.getMessage());
                    if (getView() != null && keyword.equals(searchKeyword)) {
                        getView().showSongs(new ArrayList<Song>());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Completing the subject ends the debounce subscription. The unregister balances the
        // register call in the constructor.
        searchSubject.onComplete();
        searchSubject = null;
        EventBus.getDefault().unregister(this);
    }


    public void refreshHistories() {
        if (getView() != null) {
            // Calls deleteOldHistory before getRecentSongList, so the list is read after that
            // pruning step. With no view attached, the cache is not reloaded at all.
            dbHelper.deleteOldHistory();
            songs = dbHelper.getRecentSongList();
            // With no active filter the new list is shown as is; otherwise it is filtered again
            // with the current keyword.
            if (searchKeyword.isEmpty()) {
                getView().showSongs(songs);
            } else {
                searchSongs(searchKeyword);
            }
        }
    }

    @Override
    public void onSongsLoaded(List<Song> listSongs) {
        // Ignores the loaded list and always shows the empty state.
        if (getView() != null) {
            getView().showEmpty();
        }
    }

    /**
     * Delivered on the main thread. For SONG_DELETED, the event path is compared against each
     * song's YouTube video id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.HISTORIES_LIST_CHANGED) {
            refreshHistories();
        } else if (event.getType() == EventType.SONG_DELETED) {
            removeSongFromHistory(event.getPath());
        }
    }

    public void onSearchQueryChanged(String keyword) {
        searchSubject.onNext(keyword);
    }

    /**
     * Removes only the first song whose video id matches from a copy of the list, then stores and
     * pushes that copy to the view. The active search filter is not reapplied.
     */
    private void removeSongFromHistory(String path) {
        Observable.create((ObservableOnSubscribe<Object>) e -> {
            if (songs != null && !songs.isEmpty()) {
                List<Song> updatedSongs = new ArrayList<>(songs);
                for (Song song : updatedSongs) {
                    if (song.getYoutubeVideoId().equals(path)) {
                        // Leaving the loop right after the remove is what keeps the for-each
                        // iterator from throwing ConcurrentModificationException on the modified
                        // copy.
                        updatedSongs.remove(song);
                        break;
                    }
                }
                if (!e.isDisposed()) {
                    e.onNext(updatedSongs);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The pruned copy becomes the new cache, so later searches no longer see the
                    // removed song.
                    songs = (List<Song>) data;
                    if (getView() != null) {
                        getView().showSongs((List<Song>) data);
                    }
                }, throwable -> {
                    DebugLog.loge(throwable.getMessage());
                    if (getView() != null) {
                        getView().showSongs(new ArrayList<Song>());
                    }
                });
    }
}
