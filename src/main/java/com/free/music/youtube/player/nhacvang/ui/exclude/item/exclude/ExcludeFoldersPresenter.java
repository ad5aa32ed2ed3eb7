/*
 * Reads the excluded folders from the DAO helper, optionally filters them by song duration in the
 * background, and pushes the result to the attached view. It also removes given folders from the
 * excluded-folder preferences, updates the database off the main thread, and then reports back
 * through onFoldersExcluded. Registering with EventBus in the constructor and unregistering in
 * detachView bound the period in which SONG_LIST_CHANGED reloads the list. Each view callback
 * checks for a null view first, because results may arrive after detachView.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.menu.ExcludedFolderPrefs;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class ExcludeFoldersPresenter extends BasePresenter<ExcludeFoldersView> {

    private GreenDAOHelper daoHelper;
    private Context context;

    public ExcludeFoldersPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void loadExcludedFolders() {

        // Nothing is read while no view is attached. The DAO read runs on the calling thread; only
        // the filter path moves to a background scheduler.
        if (getView() != null) {
            List<Folder> folders = daoHelper.getExcludeFolder();
            // With the hide-song preference on, filterFoldersByDuration updates the view
            // asynchronously instead of this branch.
            if (AppPreferences.isHideSongOn(context)) {
                filterFoldersByDuration(folders);
            } else {
                getView().showFolders(folders);
            }
        }
    }

    public void excludeFolders(List<Folder> folders) {
        // A null list does nothing and triggers no callback. An empty list still runs the database
        // call and then calls onFoldersExcluded.
        if (folders != null) {
            // Preferences and the database are updated on a background scheduler. The view
            // callback runs on the scheduler from AndroidSchedulers.mainThread().
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                for (Folder folder : folders) {
                    ExcludedFolderPrefs.removeExcludedFolder(context, folder.getPath());
                }
                // The database call comes after every path has been removed from the preferences.
                // An exception in either step reaches the error consumer and is only logged, so
                // the view is never told.
                daoHelper.excludeFolders(folders, false);
                emitter.onNext(Boolean.valueOf(true));
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Boolean>) result -> {
                        if (getView() != null) {
                            getView().onFoldersExcluded();
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Other event types are ignored.
        if (event.getType() == EventType.SONG_LIST_CHANGED) {
            loadExcludedFolders();
        }
    }

    // Keeps only the folders that hold at least one song longer than the hide-song duration
    public void filterFoldersByDuration(List<Folder> folders) {
        // The threshold is read again for each song, and the comparison is strict. Example: with a
        // threshold of 30 and songs lasting 10 and 45, the folder is added at 45 and the inner
        // loop breaks, so no folder is added twice. A folder with no songs is dropped.
        Observable.create((ObservableOnSubscribe<List>) emitter -> {
            List<Folder> list = new ArrayList<>();
            for (Folder folder : folders) {
                for (Song song : folder.getSongList()) {
                    if (song.getDuration() > AppPreferences.getDurationHideSong(context)) {
                        list.add(folder);
                        break;
                    }
                }
            }
            emitter.onNext(list);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List>) result -> {
            if (getView() != null) {
                // The raw List is cast back to List<Folder>; only Folder elements were added to it
                // above.
                getView().showFolders((List<Folder>) result);
            }
        }, (Consumer<Throwable>) throwable -> {
            DebugLog.loge(throwable.getMessage());
        });
    }
}
