/*
 * Carries out menu actions on album, artist, playlist and folder items. handleAction sends delete
 * and rename to confirmation and input dialogs, and routes other actions by item type. Database
 * and file work runs in RxJava observables on the io scheduler, and the results come back on the
 * main thread, where toasts and wait dialogs are shown. Album and folder actions load their songs
 * with the saved song sort and pass them to handleSongAction, which drives MusicPlayerRemote or
 * the favourites playlist. The progressDialog field is the one piece of state shared across calls:
 * showWaitDialog creates it and hideWaitDialog clears it.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.data.models.Album;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song.SongToPlaylistActivity;
import com.free.music.youtube.player.nhacvang.utils.AppLinkHelper;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtil;
import com.free.music.youtube.player.nhacvang.utils.storage.Result;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaItemActionHandler {
    /**
     * Package-visible so helper callbacks in this package, such as HideKeyboardCallback, can reach
     * the context.
     */
    final Context context;
    private final RingtoneSetter helper;
    /**
     * Wait dialog shown during a rename; it is null when no dialog is on screen, because
     * hideWaitDialog clears it after dismissing.
     */
    MaterialDialog progressDialog;

    public MediaItemActionHandler(Context context) {
        this.context = context;
        helper = new RingtoneSetter(context);
    }

    /**
     * Builds a non-cancelable text-input dialog prefilled with the item's current name. An item of
     * any other type gets an empty title and empty default text.
     */
    private void showRenameDialog(Object item) {
        String titleDialog = "";
        String defaultData = "";
        if (item instanceof Album) {
            titleDialog = context.getString(R.string.lbl_rename_album);
            defaultData = ((Album) item).getAlbumName();
        } else if (item instanceof Artist) {
            titleDialog = context.getString(R.string.lbl_rename_artist);
            defaultData = ((Artist) item).getArtistName();
        } else if (item instanceof Playlist) {
            titleDialog = context.getString(R.string.rename_playlist);
            defaultData = ((Playlist) item).getShowedPlaylistName();
        } else if (item instanceof Folder) {
            titleDialog = context.getString(R.string.lbl_rename_folder);
            defaultData = ((Folder) item).getName();
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(titleDialog);
        builder.cancelable(false);
        // Input is plain text with sentence capitalisation.
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The input callback does nothing, so typing alone changes nothing.
        builder.input(context.getString(R.string.lbl_name), defaultData, new EmptyInputCallback(this));
        builder.negativeText(R.string.msg_cancel);
        builder.onNegative(new HideKeyboardCallback(this));
        // With auto dismiss off, the buttons do not close the dialog themselves, which is why
        // HideKeyboardCallback dismisses it explicitly.
        builder.autoDismiss(false);
        builder.positiveText(R.string.lbl_change);
        // The positive-button listener receives the original name along with the item.
        builder.onPositive(new RenamePlaylistListener(this, defaultData, item));
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Dispatches a menu action. DELETE and RENAME are handled the same way for every item type,
     * before any type-specific branch. Other actions on an Artist or Playlist open the app link
     * instead of acting on songs, and an item of none of the four types is ignored.
     */
    public void handleAction(Object item, SongMenuAction action) {
        if (action == SongMenuAction.DELETE) {
            confirmDelete(item);
            return;
        }
        if (action == SongMenuAction.RENAME) {
            showRenameDialog(item);
            return;
        }
        if (item instanceof Album) {
            handleAlbumAction((Album) item, action);
            return;
        }
        if (item instanceof Artist) {
            AppLinkHelper.openLink(context);
            return;
        }
        if (item instanceof Playlist) {
            AppLinkHelper.openLink(context);
            return;
        }
        if (item instanceof Folder) {
            handleFolderAction((Folder) item, action);
        }
    }

    /**
     * ADD_TO_PLAY_LIST opens the song picker keyed by album name. Every other action loads the
     * album's songs off the main thread with the saved sort and passes them to handleSongAction.
     */
    private void handleAlbumAction(final Album album, final SongMenuAction action) {
        if (action == SongMenuAction.ADD_TO_PLAY_LIST) {
            Intent intent = new Intent(context, SongToPlaylistActivity.class);
            intent.putExtra("ALBUM_NAME", album.getAlbumName());
            context.startActivity(intent);
        } else {
            Observable.create((ObservableOnSubscribe<List<Song>>) e -> {
                try {
                    List<Song> songList = DatabaseManager
                            .getInstance()
                            .getHelper()
                            .getSongListInAlbum(
                                    album.getAlbumName(),
                                    AppPreferences.getSongSort(context),
                                    AppPreferences.isSongSortAscending(context));
                    // A null query result becomes an empty list, so handleSongAction always
                    // receives a list; for PLAY, that produces the no-song toast.
                    if (songList == null) {
                        songList = new ArrayList<>();
                    }
                    e.onNext(songList);
                } catch (Exception exception) {
                    e.onError(exception);
                }
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            _songList -> {
                                if (_songList != null) {
                                    handleSongAction(_songList, action, "");
                                }
                            },
                            e -> {
                                // Errors are only logged; the user sees no message.
                                DebugLog.loge(e.getMessage());
                            });
        }
    }

    /**
     * Asks for confirmation with a message that matches the item type, then deletes when the
     * positive button is pressed.
     */
    private void confirmDelete(final Object object) {
        String message = "";
        if (object instanceof Album) {
            message = context.getString(R.string.confirm_delete_album);
        } else if (object instanceof Artist) {
            message = context.getString(R.string.confirm_delete_artist);
        } else if (object instanceof Playlist) {
            message = context.getString(R.string.confirm_delete_playlist);
        } else if (object instanceof Folder) {
            message = context.getString(R.string.confirm_delete_folder);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(message);
        builder.negativeText(R.string.msg_cancel);
        builder.positiveText(R.string.mi_delete);
        builder.onPositive((dialog, which) -> {
            // Items on the SD card are not deleted here. Instead, the action is stored on the
            // BaseActivity as a pending DELETE and the SD card introduction is shown. When the
            // context is not a BaseActivity, nothing further happens.
            if (StorageUtils.isItemOnSdCard(context, object)) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).setPendingAction(new SongAction(SongAction.ActionType.DELETE, object));
                    StorageUtils.showSdCardIntroduction(context);
                }
            } else {
                delete(object);
            }
        });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Same split as handleAlbumAction, except that the song query runs on the calling thread
     * instead of the io scheduler.
     */
    private void handleFolderAction(Folder folder, SongMenuAction action) {
        if (action == SongMenuAction.ADD_TO_PLAY_LIST) {
            Intent intent = new Intent(context, SongToPlaylistActivity.class);
            intent.putExtra("FOLDER_ID", folder.getId());
            context.startActivity(intent);
        } else {
            List<Song> songList;
            // A folder whose in-memory song list is null is skipped entirely. Otherwise, the songs
            // are reloaded from the database with the saved sort instead of taken from that list.
            if (folder.getSongList() == null) {
                return;
            } else {
                songList = DatabaseManager.getInstance().getHelper()
                        .getSongListInFolder(folder.getId(), AppPreferences.getSongSort(context), AppPreferences.isSongSortAscending(context));
            }
            handleSongAction(songList, action, "");
        }
    }

    /**
     * Returns early while a wait dialog is already showing, so repeated calls never stack dialogs.
     */
    private void showWaitDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(R.string.lbl_please_wait);
        builder.widgetColor(ContextCompat.getColor(context, R.color.main_color));
        // Indeterminate progress spinner in the main colour.
        builder.progress(true, 100);
        progressDialog = builder.build();
        progressDialog.show();
    }


    /**
     * Renames an item in the background and reports the result with a type-specific success or
     * failure toast. For a playlist, a name that getPlaylistByName already finds is rejected up
     * front on the calling thread, before the wait dialog opens.
     */
    public void rename(final Object obj, final String name) {
        if(obj instanceof Playlist){
            if(DatabaseManager.getInstance().getHelper().getPlaylistByName(name) != null){
                AppUtils.showToast(context, R.string.msg_playlist_name_exist);
                return;
            }
        }
        showWaitDialog();
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            boolean ok = true;
            if (obj instanceof Album) {
                ok = renameAlbum((Album) obj, name);
            } else if (obj instanceof Artist) {
                ok = renameArtist((Artist) obj, name);
            } else if (obj instanceof Playlist) {
                ((Playlist) obj).setPlaylistName(name);
                // The playlist object already has the new name before this update, so it keeps
                // that name even when the update returns false.
                ok = DatabaseManager.getInstance().getHelper().updatePlayList((Playlist) obj);
            } else if (obj instanceof Folder) {
                ok = renameFolder((Folder) obj, name);
            }
            // For an item of none of the four types, ok stays true, but no toast matches it.
            e.onNext(ok);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ok -> {
            hideWaitDialog();
            if (ok) {
                if (obj instanceof Album) {
                    AppUtils.showToast(context, R.string.msg_rename_album_ok);
                } else if (obj instanceof Artist) {
                    AppUtils.showToast(context, R.string.msg_rename_artist_ok);
                } else if (obj instanceof Playlist) {
                    AppUtils.showToast(context, R.string.msg_rename_playlist_success);
                } else if (obj instanceof Folder) {
                    AppUtils.showToast(context, R.string.msg_rename_folder_success);
                }

            } else {
                if (obj instanceof Album) {
                    AppUtils.showToast(context, R.string.msg_rename_album_failure);
                } else if (obj instanceof Artist) {
                    AppUtils.showToast(context, R.string.msg_rename_artist_failure);
                } else if (obj instanceof Playlist) {
                    AppUtils.showToast(context, R.string.msg_rename_playlist_failure);
                } else if (obj instanceof Folder) {
                    AppUtils.showToast(context, R.string.msg_rename_folder_failure);
                }
            }
        }, throwable -> {
            // The error path closes the wait dialog just as the success path does; the error
            // itself is only logged.
            hideWaitDialog();
            DebugLog.loge(throwable.getMessage());
        });
    }

    /**
     * Writes the new album name into every song of the album, ordered by name, and saves to the
     * database only the songs whose file update succeeded. The result is true in every path.
     */
    private boolean renameAlbum(Album obj, String name) {
        Album album = obj;
        if (album != null) {
            List<Song> listSong = DatabaseManager.getInstance().getHelper().getSongListInAlbum(album.getAlbumName(), SongSort.NAME, true);
            if (listSong != null && !listSong.isEmpty()) {
                List<Song> listSongSuccess = new ArrayList<>();
                for (Song value : listSong) {
                    value.setAlbumName(name);

                    boolean success = FileUtil.updateSongFile(context, value);
                    if (success) {
                        listSongSuccess.add(value);
                    }
                }
                // Songs whose file write failed keep their old name in the database but hold the
                // new name in memory.
                DatabaseManager.getInstance().getHelper().updateSongs(listSongSuccess);
            }
        }
        return true;
    }

    /**
     * Same pattern as renameAlbum, applied to the artist's songs; only songs written to file
     * successfully are saved to the database.
     */
    private boolean renameArtist(Artist obj, String name) {
        boolean ok = true;
        Artist artist = obj;
        if (artist != null) {
            List<Song> listSong = DatabaseManager.getInstance().getHelper().getSongListOfArtist(artist.getArtistName(), SongSort.NAME, true, false);
            if (listSong != null && !listSong.isEmpty()) {
                List<Song> listSongSuccess = new ArrayList<>();
                for (Song value : listSong) {
                    value.setArtistName(name);

                    boolean success = FileUtil.updateSongFile(context, value);
                    if (success) {
                        listSongSuccess.add(value);
                    }
                }
                DatabaseManager.getInstance().getHelper().updateSongs(listSongSuccess);
            }
        }

        return ok;
    }

    private boolean renameFolder(Folder obj, String name) {
        boolean ok = true;
        Folder folder = obj;
        if (folder != null) {
            // Keeps the parent path up to and including its last slash, then appends the new name.
            // For example, "/sdcard/Music/Old" with "New" gives "/sdcard/Music/New". If the path
            // has no slash, lastIndexOf returns -1 and the result is just the name.
            String newPath = folder.getPath().substring(0, folder.getPath().lastIndexOf("/") + 1) + name;
            Result result = StorageUtils.renameFile(context, name, folder.getPath());
            // The folder object, its database row and its songs are updated only after the rename
            // on storage succeeds.
            if (result.getSuccess()) {
                folder.setName(name);
                folder.setPath(newPath);
                DatabaseManager.getInstance().getHelper().updateFolder(folder);
                List<Song> listSong = folder.getSongList();
                // Song records are updated only when the folder holds songs.
                if (listSong != null && !listSong.isEmpty()) {
                    for (Song value : listSong) {
                        // Rebuilds each song path under the new folder; for example, file name
                        // "a.mp3" becomes "/sdcard/Music/New/a.mp3".
                        value.setData(newPath + File.separator + value.getNameFile());
                        FileUtil.updateSongFile(context, value);
                    }
                    DatabaseManager.getInstance().getHelper().updateSongs(listSong);
                    // The player's copies are refreshed after the database update.
                    MusicPlayerRemote.updateSongs(listSong);
                }
            }
            ok = result.getSuccess();
        } else {
            ok = false;

        }
        return ok;
    }

    /**
     * Deletes an item in the background, shows a please-wait message when the context is a
     * BaseActivity, and ends with a type-specific toast.
     */
    public void delete(final Object obj) {
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showMessage(context.getString(R.string.lbl_please_wait));
        }

        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            boolean ok = true;
            if (obj instanceof Album) {
                Album album = (Album) obj;
                ok = DatabaseManager.getInstance().getHelper().deleteAlbum(album.getAlbumName());
            } else if (obj instanceof Artist) {
                ok = DatabaseManager.getInstance().getHelper().deleteArtist(((Artist) obj).getArtistName());
            } else if (obj instanceof Playlist) {
                ok = DatabaseManager.getInstance().getHelper().deletePlayList((Playlist) obj);
            } else if (obj instanceof Folder) {
                // For a folder, the directory on storage is removed first and the database row
                // only on success, so a failed delete leaves the record in place.
                Result result = StorageUtils.deleteFile(context, new File(((Folder) obj).getPath()));
                if (result.getSuccess()) {
                    DatabaseManager.getInstance().getHelper().deleteFolder((Folder) obj);
                }
                ok = result.getSuccess();
            }

            e.onNext(ok);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ok -> {
            // Both the success path and the error path dismiss the message dialog.
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).dismissMessageDialog();
            }
            if (ok) {
                if (obj instanceof Album) {
                    AppUtils.showToast(context, R.string.msg_delete_album_ok);
                } else if (obj instanceof Artist) {
                    AppUtils.showToast(context, R.string.msg_delete_artist_ok);
                } else if (obj instanceof Playlist) {
                    AppUtils.showToast(context, R.string.msg_delete_playlist_ok);
                } else if (obj instanceof Folder) {
                    AppUtils.showToast(context, R.string.msg_delete_folder_success);
                }

            } else {
                if (obj instanceof Album) {
                    AppUtils.showToast(context, R.string.msg_delete_album_failed);
                } else if (obj instanceof Artist) {
                    AppUtils.showToast(context, R.string.msg_delete_artist_failed);
                } else if (obj instanceof Playlist) {
                    AppUtils.showToast(context, R.string.msg_delete_playlist_failed);
                } else if (obj instanceof Folder) {
                    AppUtils.showToast(context, R.string.msg_delete_folder_failed);
                }
            }
        }, throwable -> {
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).dismissMessageDialog();
            }
            DebugLog.loge(throwable.getMessage());
        });
    }

    /**
     * Applies a player or library action to a song list. Only PLAY checks for an empty list; the
     * other actions pass the list on unchanged.
     */
    private void handleSongAction(List<Song> listSong, SongMenuAction action, String type) {
        Song mainSong = null;
        if (!listSong.isEmpty()) {
            mainSong = listSong.get(0);
        }

        if (action == SongMenuAction.PLAY) {
            if (listSong.isEmpty()) {
                AppUtils.showToast(context, R.string.s_no_song_to_play);
            } else {
                MusicPlayerRemote.playAll(listSong, 0, true);
            }

        } else if (action == SongMenuAction.PLAY_NEXT) {
            MusicPlayerRemote.playNext(listSong);
        } else if (action == SongMenuAction.ADD_TO_QUEUE) {
            MusicPlayerRemote.addToQueue(listSong);
        } else if (action == SongMenuAction.SHUFFLE_ALL) {
            MusicPlayerRemote.shuffleAll(listSong, true);
        } else if (action == SongMenuAction.ADD_TO_FAVORITES) {
            addToFavorites(listSong);
        } else if (action == SongMenuAction.EXCLUDE) {
            DatabaseManager.getInstance().getHelper().excludeSongs(listSong, false);
        } else if (action == SongMenuAction.SHARE) {
            AppUtils.shareSongs(context, listSong);
        }
    }

    /**
     * Adds songs to the favourites playlist in the background, creating the playlist first if it
     * does not exist yet.
     */
    private void addToFavorites(List<Song> listSong) {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            try {
                Playlist playlist =
                        DatabaseManager.getInstance().getHelper().getFavoritesPlaylist();
                if (playlist == null) {
                    DatabaseManager.getInstance().getHelper().saveFavoritesPlaylist();
                    playlist =
                            DatabaseManager.getInstance().getHelper().getFavoritesPlaylist();
                }
                if (listSong != null && !listSong.isEmpty()) {
                    for (Song song : listSong) {
                        // Songs already in the playlist are skipped, so repeated calls add no
                        // duplicate links.
                        if (!DatabaseManager.getInstance().getHelper().isExistSongInPlayList(song.getId(), playlist.getId())) {
                            JoinSongWithPlayList joinSongWithPlayList = new JoinSongWithPlayList();
                            joinSongWithPlayList.setPlaylistId(playlist.getId());
                            joinSongWithPlayList.setSongId(song.getId());
                            DatabaseManager.getInstance().getHelper().saveJoin(joinSongWithPlayList);
                        }
                    }
                    // The change event carries the playlist id and is posted whenever the list is
                    // non-empty, even if every song was already present.
                    EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                    eventMessage.setId(playlist.getId());
                    EventBus.getDefault().post(eventMessage);
                }
                e.onNext(true);
            } catch (Exception ex) {
                ex.printStackTrace();
                e.onError(ex);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ok -> {

                    // Shown whenever onNext fires, including for an empty or null list where
                    // nothing was added.
                    AppUtils.showToast(context, R.string.msg_add_song_to_playlist_ok);
                }
                , e -> {
                    DebugLog.loge(e.getMessage());
                });
    }

    /**
     * Clears the field after dismissing, so showWaitDialog builds a fresh dialog next time.
     */
    private void hideWaitDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
