/*
 * Loads an artist's songs from the local database using the saved sort field, sort direction and
 * downloaded filter, and pushes them to the attached view on the main thread. It registers with
 * EventBus as soon as it is constructed and unregisters only in detachView. Change and delete
 * events reload the artist last passed to loadSongs, while deleting that artist by name clears the
 * view.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.details;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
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

public class ArtistDetailsPresenter extends BasePresenter<ArtistDetailsView> {

    private Context context;
    private GreenDAOHelper greenDaoHelper;
    /**
     * Last artist given to loadSongs; event-driven reloads reuse it.
     */
    private Artist artist;

    public ArtistDetailsPresenter(Context context) {
        this.context = context;
        greenDaoHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the view check and the reload start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.ARTIST_CHANGED
                || event.getType() == EventType.ALBUM_DELETED
                || event.getType() == EventType.SONG_SORT) {
            loadSongs(artist);
        } else if (event.getType() == EventType.ARTIST_DELETED) {
            // The deleted artist's name is compared with the shown artist's name.
            if (artist != null && event.getName().equals(artist.getArtistName())) {
                if (getView() != null) {
                    getView().showSongs(new ArrayList<>());
                }
            }
        } else if (event.getType() == EventType.SONG_DELETED || event.getType() == EventType.SONG_LIST_CHANGED) {
            loadSongs(artist);
        }
    }

    public void loadSongs(Artist artist) {
        // Stored even when no view is attached, so a later event can still reload it.
        this.artist = artist;
        if (getView() != null) {
            // Query the artist's songs on a background scheduler and deliver them on the main thread
            Observable.create((ObservableOnSubscribe<List<Song>>) emitter -> {
                try {
                    // A null artist makes this call throw inside the try, which takes the error
                    // branch and leaves an empty list on screen.
                    List<Song> songs = greenDaoHelper.getSongListOfArtist(artist.getArtistName(),
                            AppPreferences.getSongSort(context),
                            AppPreferences.isSongSortAscending(context),
                            AppPreferences.isSongDownloaded(context));
                    // A null query result becomes an empty list, so the view never receives null
                    // from here.
                    if (songs == null) {
                        songs = new ArrayList<>();
                    }
                    emitter.onNext(songs);
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Song>>) songs -> {
                // Checked again because the view may have been detached while the query ran.
                if (getView() != null) {
                    getView().showSongs(songs);
                }
            }, (Consumer<Throwable>) throwable -> {
                // Failures are only logged; the view then shows an empty list.
                DebugLog.loge(throwable.getMessage());
                if (getView() != null) {
                    getView().showSongs(new ArrayList<>());
                }
            });
        }
    }
}
