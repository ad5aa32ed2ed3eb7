/*
 * Loads the included folders from the local database and, when song hiding is on, filters them by
 * song duration off the main thread. It also writes exclusions to both preferences and the
 * database. The presenter registers on the default EventBus when it is constructed, unregisters in
 * detachView, and reloads whenever a SONG_LIST_CHANGED event arrives. Results reach the view only
 * while getView() is non-null.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.include;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.menu.ExcludedFolderPrefs;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.Song;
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

public class IncludeFoldersPresenter extends BasePresenter<IncludeFoldersView> {

    private GreenDAOHelper daoHelper;
    private Context context;

    public IncludeFoldersPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        // Registering in the constructor pairs with the unregister in detachView; a presenter that
        // is never detached stays registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on a background scheduler and posts the result to the main thread; the view is updated
     * there only if still attached.
     */
    public void filterByDuration(final List<Folder> excludeFolders) {

        // keep only folders holding at least one song longer than the minimum duration
        Observable.create((ObservableOnSubscribe<List<Folder>>) emitter -> {

            List<Folder> folders = new ArrayList<>();
            // A folder is kept as soon as one song exceeds the threshold. For example, with a
            // threshold of 30000, a folder whose songs last 12000 and 45000 is kept, while one
            // holding only a 30000 song is dropped, because the comparison is strict.
            for (Folder folder : excludeFolders) {

                for (Song song : folder.getSongList()) {
                    // The preference is read again for every song inside the loop.
                    if (song.getDuration() > AppPreferences.getDurationHideSong(context)) {
                        folders.add(folder);
                        break;
                    }
                }
            }
            emitter.onNext(folders);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Folder>>) folders -> {
            if (getView() != null) {
                getView().showFolders(folders);
            }
        }, (Consumer<Throwable>) throwable -> {
            DebugLog.loge(throwable.getMessage());
        });
    }

    public void loadIncludeFolders() {

        if (getView() != null) {
            // The database read runs on the calling thread; only the duration filter is moved to
            // the io scheduler. When hiding is off, the unfiltered list goes straight to the view.
            List<Folder> folders = daoHelper.getIncludeFolder();
            if (AppPreferences.isHideSongOn(context)) {
                filterByDuration(folders);
            } else {
                getView().showFolders(folders);

            }
        }
    }

    /**
     * Delivered on the main thread, so loadIncludeFolders and its direct showFolders call run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {

        if (event.getType() == EventType.SONG_LIST_CHANGED) {
            loadIncludeFolders();
        }
    }

    public void excludeFolders(final List<Folder> folders) {

        // A null list does nothing; an empty list still runs the pipeline and ends in
        // onFoldersHidden.
        if (folders != null) {
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {

                for (Folder folder: folders) {
                    // Each folder path is saved to preferences before the database rows are
                    // updated together in a single call.
                    ExcludedFolderPrefs.addExcludedFolder(context, folder.getPath());
                }

                daoHelper.excludeFolders(folders, true);
                // Only one value is emitted and onComplete is never called; the success handler
                // still runs once for that value.
                emitter.onNext(true);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Boolean>) success -> {
                if (getView() != null) {
                    getView().onFoldersHidden();
                }
            }, (Consumer<Throwable>) throwable -> {
                DebugLog.loge(throwable.getMessage());
            });
        }
    }
}
