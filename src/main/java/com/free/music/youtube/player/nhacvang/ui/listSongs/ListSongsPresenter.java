/*
 * Loads the song list from the local database, shows it in a SongsView and filters it by a search
 * text. Queries pass through a PublishSubject debounced by 300 ms. Each query that gets through is
 * stored in currentQuery and filtered on an io thread over the cached songs, and a result reaches
 * the view only if its query is still current. EventBus events either reload the list (list or
 * sort changed) or drop one entry from the cache (song deleted). Registration with EventBus starts
 * in the constructor and ends in detachView.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.menu.MusicScanner;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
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

public class ListSongsPresenter extends BasePresenter<SongsView> implements MusicScanner.ScanListener{
    private Context context;
    private GreenDAOHelper daoHelper;
    /**
     * Cache of the last database load, later replaced by removeSong. It stays null until loadSongs
     * runs with a view attached, and the background filter and removal jobs read it.
     */
    private List<Song> songs;
    private PublishSubject<String> searchSubject;

    public ListSongsPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        setupSearchPipeline();
        EventBus.getDefault().register(this);
    }

    /**
     * An empty string means no filter, so loadSongs shows the full list.
     */
    private String currentQuery = "";

    private void setupSearchPipeline() {
        searchSubject = PublishSubject.create();
        // Debounce lets a query through only after 300 ms with no newer one. Typing "a" and then
        // "ab" 200 ms later emits only "ab", at about 500 ms.
        searchSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // Cập nhật query hiện tại
                    currentQuery = query;
                    // currentQuery is set before filtering so that the staleness check in
                    // filterSongs compares against the newest query.
                    filterSongs(query);
                });
    }

    /**
     * Matching is a lowercase substring test on the file name against the query with accents
     * removed. The file name is stripped of accents as well. If songs is null or empty nothing
     * is emitted, and the view keeps its previous list.
     */
    private void filterSongs(String query) {
        String finalQuery = UtilsLib.removeAccents(query);
        // The scan runs on an io thread. If a newer query has been set by the time a result is
        // delivered, the equals check drops that result, so a slow older scan cannot replace newer
        // results.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            if(songs != null && !songs.isEmpty()){
                List<Song> list2 = new ArrayList<>();
                for(Song song :songs){
                    if(song.getNameFile() != null && song.getNameFile() != ""){
                        if (UtilsLib.removeAccents(song.getNameFile()).toLowerCase().contains(finalQuery.toLowerCase())) {
                            list2.add(song);
                        }
                    }

                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(list2);
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Đảm bảo view vẫn còn
                    if (getView() != null && query.equals(currentQuery)) {
                        getView().showSongs((List<Song>) list);
                    }
                }, throwable -> {
                    // RxJava routes an exception thrown inside the create block here, and the view
                    // is then given an empty list.
                    DebugLog.loge(((Throwable)throwable).getMessage());
                    // Xử lý lỗi
                    if (getView() != null && query.equals(currentQuery)) {
                        getView().showSongs(new ArrayList<>());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Completing the subject ends the debounce chain. search must not be called after this,
        // because the field is set to null.
        searchSubject.onComplete();
        searchSubject = null;
        EventBus.getDefault().unregister(this);
    }

    public void loadSongs() {
        if (getView() != null) {
            // Sort settings are read from AppPreferences on every call, so a SONG_SORT event picks
            // up the new order. The database read runs on the calling thread.
            songs = daoHelper.getSongListByTime(
                  AppPreferences.getSongSort(context),
                  AppPreferences.isSongSortAscending(context),
                  AppPreferences.isSongDownloaded(context),
                    10*60*1000,
                  true
            );
            // With an active query, the fresh list is filtered again instead of being shown whole.
            if (currentQuery.isEmpty()) {
                getView().showSongs(songs);
            } else {
                // Nếu có query, filter lại
                filterSongs(currentQuery);
            }
        }
    }

    @Override
    public void onFileFound(String path) {

    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onSongsLoaded(List<Song> songs) {
        // Shows the empty state whatever list is passed in.
        if (getView() != null) {
            getView().showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // ThreadMode.MAIN delivers events on the main thread, so loadSongs and its database read
        // run there.
        if (event.getType() == EventType.SONG_LIST_CHANGED
                || event.getType() == EventType.SONG_SORT) {
            loadSongs();
        }else if (event.getType() == EventType.SONG_DELETED) {

            // The event's path is matched against each song's YouTube video id.
            removeSong(event.getPath());
        }
    }

    public void search(String query) {
        searchSubject.onNext(query);
    }
    private void removeSong(String videoId) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            if(songs != null && !songs.isEmpty()){
                // Works on a copy so the cached list is not changed off the main thread. Removing
                // inside the for-each and breaking at once leaves the loop before its iterator
                // advances again, which avoids ConcurrentModificationException. Only the first
                // match is removed, and nothing is emitted when the cache is null or empty.
                List<Song> list2 = new ArrayList<>(songs);
                for(Song song :list2){
                    if(song.getYoutubeVideoId().equals(videoId)){
                        list2.remove(song);
                        break;
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(list2);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Đảm bảo view vẫn còn
                    songs = (List<Song>) list;
                    // The shortened copy replaces the cache first, and the whole list is shown
                    // without applying currentQuery.
                    if (getView() != null) {
                        getView().showSongs((List<Song>) list);
                    }
                }, throwable -> {
                    DebugLog.loge(((Throwable)throwable).getMessage());
                    // Xử lý lỗi
                    if (getView() != null) {
                        getView().showSongs(new ArrayList<>());
                    }
                });
    }
}
