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

import d.b.d.d_2;
import d.b.f_2;
import d.b.h.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads songs from the database, filters them by the search text, and reloads on song list events.
 */
public class SongsPresenter extends BasePresenter<SongsView> implements MusicScanner.ScanListener {

	private List<Song> songs;
	private GreenDAOHelper dbHelper;
	private Context context;
	private b_2<String> searchSubject;
	private String searchText = "";

	/**
	 * Registers with EventBus at construction; detachView must run to unregister, or the presenter
	 * stays registered.
	 */
	public SongsPresenter(Context context) {
		this.context = context;
		this.dbHelper = DatabaseManager.getInstance().getDaoHelper();
		subscribeSearch();
		EventBus.getDefault().register(this);
	}

	private void subscribeSearch() {
		searchSubject = b_2.c();
		// Search text goes through a 300 ms debounce, so a burst of typing runs only one filter,
		// with the last text.
		searchSubject.a(300L, TimeUnit.MILLISECONDS)
				.b(d.b.i.b_2.b()).a(d.b.a.b.b_2.a())
				.a(text -> {
					searchText = text;
					filterSongs(text);
				});
	}

	private void filterSongs(String text) {
		// Accents are removed only from the query, not from the file names, so a query is matched
		// against file names as they are stored.
		String textSearch = UtilsLib.removeAccents(text);
		d.b.d_2.a((f_2<Object>) emitter -> {
			// With no songs loaded the source emits nothing, so the view is not updated.
			if (songs == null || songs.isEmpty()) {
				return;
			}
			List<Song> list = new ArrayList<>();
			for (Song song : songs) {
				if (song.getNameFile() != null && song.getNameFile() != "" && song.getNameFile().toLowerCase().contains(textSearch.toLowerCase())) {
					list.add(song);
				}
			}
			if (!emitter.c()) {
				emitter.a(list);
			}
		}).b(d.b.i.b_2.b()).a(d.b.a.b.b_2.a()).a((d_2<List>)list -> {
			// Results whose text is no longer the current search are dropped, so a slow,
			// out-of-date filter cannot overwrite a newer one.
			if (getView() != null && text.equals(searchText)) {
				getView().showSongs(list);
			}
		}, (d_2<Throwable>) throwable -> {
			DebugLog.loge(throwable.getMessage());
			if (getView() != null && text.equals(searchText)) {
				getView().showSongs(new ArrayList<>());
			}
		});
	}

	@Override
	public void detachView() {
		super.detachView();
		// After detach searchSubject is null, so calling submitSearch later throws.
		searchSubject.b();
		searchSubject = null;
		EventBus.getDefault().unregister(this);
	}

	public void loadSongs() {
		if (getView() != null) {
			songs = this.dbHelper.getSongListByTime(AppPreferences.getSongSort(context),
					AppPreferences.isSongSortAscending(context),
					AppPreferences.isSongDownloaded(context), 10 * 60 * 1000, false);
			// An active search is applied again to the reloaded list instead of showing the full
			// list.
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
		if (getView() != null) {
			getView().showEmpty();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage event) {
		if (event.getType() == EventType.SONG_LIST_CHANGED
				|| event.getType() == EventType.SONG_SORT) {
			loadSongs();
		} else if (event.getType() == EventType.SONG_DELETED) {
			removeSong(event.getPath());
		}
	}

	public void submitSearch(String text) {
		searchSubject.a(text);
	}

	private void removeSong(String id) {
		d.b.d_2.a((f_2<Object>) emitter -> {
			if (songs == null || songs.isEmpty()) {
				return;
			}
			for (Song song : songs) {
				// Matches the event path against the YouTube video id; only the first match is
				// removed, and the loop breaks straight away to avoid a
				// ConcurrentModificationException.
				if (song.getYoutubeVideoId().equals(id)) {
					songs.remove(song);
					break;
				}
			}
			if (!emitter.c()) {
				emitter.a(songs);
			}
		}).b(d.b.i.b_2.b()).a(d.b.a.b.b_2.a()).a((d_2<List>)list -> {
			if (getView() != null) {
				getView().showSongs(list);
			}
		}, (d_2<Throwable>) throwable -> {
			DebugLog.loge(throwable.getMessage());
			if (getView() != null) {
				getView().showSongs(new ArrayList<>());
			}
		});
	}
}
