/*
 * Supplies the songs screen with its list. It loads songs from the local database using sort and
 * filter settings from preferences, filters them by a search query, and drops deleted songs.
 * Search text passes through a subject debounced by 300 ms. Filtering and removal run on an io
 * thread and deliver their results on the main thread. The constructor registers the presenter
 * with EventBus; from then until detachView completes the subject and unregisters it, messages
 * trigger reloads or removals.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.menu.MusicScanner;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SongsPresenter extends BasePresenter<SongsView> implements MusicScanner.ScanListener {

	/**
	 * Full unfiltered list from the last load or removal; it is read on io threads by filterSongs
	 * and removeSong.
	 */
	private List<Song> songs;
	private GreenDAOHelper dbHelper;
	private Context context;
	private PublishSubject<String> searchSubject;
	/**
	 * Latest debounced query; empty means no filter. Results from older queries are dropped by
	 * comparing against it.
	 */
	private String searchText = "";

	public SongsPresenter(Context context) {
		this.context = context;
		this.dbHelper = DatabaseManager.getInstance().getHelper();
		subscribeSearch();
		EventBus.getDefault().register(this);
	}

	private void subscribeSearch() {
		searchSubject = PublishSubject.create();
		// A query passes only after 300 ms with no newer one, so typing "abc" quickly yields one
		// filter run for "abc" instead of three.
		searchSubject.debounce(300L, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(text -> {
					// Set before filtering starts, so the result check in filterSongs sees this
					// query as current.
					searchText = text;
					filterSongs(text);
				});
	}

	private void filterSongs(String text) {
		// Accents are removed from both the query and the file names, so a query matches names
		// with or without accents.
		String textSearch = UtilsLib.removeAccents(text);
		Observable.create((ObservableOnSubscribe<List>) emitter -> {
			// With no songs loaded nothing is emitted, so the view keeps showing what it had.
			if (songs == null || songs.isEmpty()) {
				return;
			}
			List<Song> list = new ArrayList<>();
			for (Song song : songs) {
				// Case-insensitive substring match on the file name; songs with a null name are
				// skipped. Example: query "ANH" matches "anh oi.mp3" because both sides are
				// lowercased.
				if (song.getNameFile() != null && song.getNameFile() != "" && UtilsLib.removeAccents(song.getNameFile()).toLowerCase().contains(textSearch.toLowerCase())) {
					list.add(song);
				}
			}
			if (!emitter.isDisposed()) {
				emitter.onNext(list);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List>)list -> {
			// Shown only if its query is still the latest. A slow filter for an older query that
			// finishes after a newer one is discarded.
			if (getView() != null && text.equals(searchText)) {
				getView().showSongs(list);
			}
		}, (Consumer<Throwable>) throwable -> {
			DebugLog.loge(throwable.getMessage());
			// On failure the list is cleared, but only for the current query.
			if (getView() != null && text.equals(searchText)) {
				getView().showSongs(new ArrayList<>());
			}
		});
	}

	@Override
	public void detachView() {
		super.detachView();
		// Completing ends the debounce chain. submitSearch must not be called after this, because
		// the subject is then null.
		searchSubject.onComplete();
		searchSubject = null;
		EventBus.getDefault().unregister(this);
	}

	public void loadSongs() {
		if (getView() != null) {
			// The database query runs synchronously on the calling thread and replaces the full
			// list.
			songs = this.dbHelper.getSongListByTime(AppPreferences.getSongSort(context),
					AppPreferences.isSongSortAscending(context),
					AppPreferences.isSongDownloaded(context), 10 * 60 * 1000, false);
			// With an active query the fresh list is refiltered rather than shown whole, so a
			// reload keeps the search applied.
			if (searchText.isEmpty()) {
				getView().showSongs(songs);
			} else {
				filterSongs(searchText);
			}
		}
	}

	@Override
	public void onScanStarted() {
	}

	@Override
	public void onFileFound(String s) {
	}

	@Override
	public void onSongsLoaded(List<Song> list) {
		// The given list is not used; the view is only asked to show its empty state.
		if (getView() != null) {
			getView().showEmpty();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage event) {
		// Sort or list changes reload from the database. A deletion only removes the song from
		// memory, passing the event's path as the video id to match.
		if (event.getType() == EventType.SONG_LIST_CHANGED
				|| event.getType() == EventType.SONG_SORT) {
			loadSongs();
		} else if (event.getType() == EventType.SONG_DELETED) {
			removeSong(event.getPath());
		}
	}

	public void submitSearch(String text) {
		searchSubject.onNext(text);
	}

	private void removeSong(String id) {
		Observable.create((ObservableOnSubscribe<List>) emitter -> {
			if (songs == null || songs.isEmpty()) {
				return;
			}
			// A copy is changed here, off the main thread; songs is replaced on the main thread.
			List<Song> list2 = new ArrayList<>(songs);
			for (Song song : list2) {
				// Only the first song with this id is removed. The break also stops iterating a
				// list that was just changed, which would otherwise throw
				// ConcurrentModificationException.
				if (song.getYoutubeVideoId().equals(id)) {
					list2.remove(song);
					break;
				}
			}
			if (!emitter.isDisposed()) {
				emitter.onNext(list2);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List>)list -> {
			// Replaced on the main thread by the reduced copy, which is shown whole whatever
			// searchText holds.
			songs = list;
			if (getView() != null) {
				getView().showSongs(list);
			}
		}, (Consumer<Throwable>) throwable -> {
			DebugLog.loge(throwable.getMessage());
			if (getView() != null) {
				getView().showSongs(new ArrayList<>());
			}
		});
	}
}
