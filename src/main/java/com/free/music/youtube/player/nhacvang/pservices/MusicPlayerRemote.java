/*
 * Lets any component drive the player through static calls that forward to one shared MusicService
 * reference. bindToService starts and binds the service, stores the instance taken from the binder
 * in the shared field, and returns a token that unbindFromService needs later. The field is
 * cleared when the system reports a disconnect or when the last counted binding is released.
 * Delete, rename and favourite actions also update the library database through DatabaseManager,
 * then tell the service about the changed songs.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static entry to the bound MusicService for screens, menus, widgets and the lock screen. Every
 * call is a no-op (or an empty answer) while no service is bound.
 */
public class MusicPlayerRemote {
    /**
     * Shared by every caller and set when a binding connects. It is cleared on disconnect or when
     * bindCount drops to zero, so each forwarding method checks it for null first.
     */
    public static MusicService musicService;
    /**
     * Counts only the bindings that bindService accepted; only those return a token, so only those
     * are decremented in unbindFromService.
     */
    private static int bindCount;
    /**
     * One shared placeholder returned by getCurrentSong, so callers can test its cursorId of -1
     * instead of testing for null.
     */
    private static final Song EMPTY_SONG = new Song();

    static {
        EMPTY_SONG.cursorId = -1;
    }

    /**
     * Keeps the exact context and connection used for binding, because unbindService has to be
     * called on that context with that connection object.
     */
    public static final class MusicServiceToken {
        final Context context;
        final ServiceConnection connection;

        MusicServiceToken(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }

    /** Starts the service (so it outlives the screen) and binds it; callback hears the result. */
    public static MusicServiceToken bindToService(Context context, final ServiceConnection callback) {
        Intent intent = new Intent(context, MusicService.class);
        // Starting the service as well as binding it keeps it alive after the last client unbinds,
        // until it stops itself.
        context.startService(intent);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The instance is stored before the caller's callback runs, so the callback can
                // already use the forwarding methods.
                musicService = ((MusicService.MusicBinder) service).getService();
                if (callback != null) callback.onServiceConnected(name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The callback runs while musicService still points at the lost service; the field
                // is cleared afterwards.
                if (callback != null) callback.onServiceDisconnected(name);
                musicService = null;
            }
        };
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            bindCount++;
            return new MusicServiceToken(context, connection);
        }
        // A refused bind yields null, which unbindFromService accepts and ignores.
        return null;
    }

    public static void unbindFromService(MusicServiceToken token) {
        if (token == null) return;
        token.context.unbindService(token.connection);
        // The reference is dropped only when no binding remains. With two screens bound, unbinding
        // one leaves the other working.
        if (--bindCount == 0) {
            musicService = null;
        }
    }

    /** Never null: an empty song with cursorId -1 when nothing is queued. */
    public static Song getCurrentSong() {
        Song song = musicService == null ? null : musicService.getCurrentSong();
        return song == null ? EMPTY_SONG : song;
    }

    public static List<Song> getPlayingQueue() {
        // Returns the service's own list, not a copy, so edits to it change the live queue.
        // Unbound callers get a fresh empty list.
        return musicService == null ? new ArrayList<Song>() : musicService.getPlayingQueue();
    }

    public static boolean isPlaying() {
        return musicService != null && musicService.isPlaying();
    }

    public static int getCurrentPosition() {
        // -1 marks that no service is bound, which keeps it distinct from a real playback position
        // of 0.
        return musicService == null ? -1 : musicService.getCurrentPosition();
    }

    public static int getRepeatMode() {
        return musicService == null ? MusicService.REPEAT_MODE_NONE : musicService.getRepeatMode();
    }

    public static int getShuffleMode() {
        return musicService == null ? 0 : musicService.getShuffleMode();
    }

    public static boolean isFirstSong() {
        // Unbound counts as first. A queue position of -1, meaning nothing selected, also counts
        // because -1 <= 0.
        return musicService == null || musicService.getQueuePosition() <= 0;
    }

    public static boolean isLastSong() {
        // Compares with the last index: with 3 songs, position 2 is last. An empty queue gives -1
        // >= -1, so it counts as last as well.
        return musicService == null || musicService.getQueuePosition() >= musicService.getPlayingQueue().size() - 1;
    }

    public static void play() {
        if (musicService != null) musicService.play();
    }

    public static void pause() {
        if (musicService != null) musicService.pause();
    }

    public static void playNext() {
        if (musicService != null) musicService.playNextSong();
    }

    public static void playPrevious() {
        if (musicService != null) musicService.playPreviousSong();
    }

    public static void cycleRepeatMode() {
        if (musicService != null) musicService.cycleRepeatMode();
    }

    public static void toggleShuffleMode() {
        if (musicService != null) musicService.toggleShuffleMode();
    }

    public static void playSongAt(int position) {
        if (musicService != null) musicService.playSongAt(position);
    }

    public static void playSongs(List<Song> songs, int position, boolean startPlaying) {
        if (musicService != null) musicService.openQueue(songs, position, startPlaying);
    }

    public static void playAll(List<Song> songs, int position, boolean startPlaying) {
        // Forwards to playSongs unchanged, so the queue is replaced rather than appended to.
        playSongs(songs, position, startPlaying);
    }

    public static void openQueue(List<Song> songs, int position, boolean startPlaying) {
        playSongs(songs, position, startPlaying);
    }

    public static void shuffleAll(List<Song> songs, boolean startPlaying) {
        if (musicService != null) musicService.shuffleAll(songs, startPlaying);
    }

    public static void playNext(Song song) {
        // Wraps the one song in a single-element list; the service adds its elements into its own
        // queue lists.
        playNext(Collections.singletonList(song));
    }

    public static void playNext(List<Song> songs) {
        if (musicService != null) musicService.addSongsNext(songs);
    }

    public static void addToQueue(Song song) {
        addToQueue(Collections.singletonList(song));
    }

    public static void addToQueue(List<Song> songs) {
        if (musicService != null) musicService.addSongs(songs);
    }

    public static void updateSongs(List<Song> songs) {
        if (musicService != null) musicService.updateSongs(songs);
    }

    public static void setShakeToChangeSong(boolean enabled) {
        if (musicService != null) musicService.setShakeEnabled(enabled);
    }

    /**
     * Deletes the file and its row, and drops the song from the queue. A song with no local file
     * (a catalogue or saved search song) loses only its row.
     */
    public static void deleteSong(Context context, Song song) {
        // Short-circuit order matters here. A song without a local file skips deletion entirely,
        // while a song with a file loses its row and queue entry only if the file deletion reports
        // success.
        if (!hasLocalFile(song) || StorageUtils.deleteFile(context, new File(song.getData())).getSuccess()) {
            DatabaseManager.getInstance().getHelper().deleteSong(song);
            // The row goes first, then the queue entry; removing the playing song makes the
            // service move on to another.
            if (musicService != null) musicService.removeSong(song);
        } else {
            AppUtils.showToast(context, R.string.msg_delete_song_failed);
        }
    }

    /** Asks for a new title; the file keeps its extension. */
    public static void renameSong(final Context context, final Song song) {
        // Only a local file contributes an extension. Otherwise fileName is empty and the new name
        // gets no extension.
        String fileName = hasLocalFile(song) ? new File(song.getData()).getName() : "";
        // Taken from the last dot: "my.song.mp3" gives ".mp3", so renaming to "Intro" yields
        // "Intro.mp3". A name without a dot gives no extension.
        final String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        // autoDismiss(false) keeps the dialog open after any button press, so the input callback
        // and the cancel handler each dismiss it themselves.
        new MaterialDialog.Builder(context)
                .title(R.string.lbl_rename_song)
                .autoDismiss(false)
                .input(context.getString(R.string.lbl_name), song.getTitle(), (dialog, input) -> {
                    // Surrounding spaces are trimmed before the empty check, so a name made only
                    // of spaces counts as empty.
                    String title = input.toString().trim();
                    // An empty name leaves the dialog open, as the playlist rename does.
                    if (title.isEmpty()) {
                        AppUtils.showToast(context, R.string.msg_error_input);
                    } else {
                        renameSong(context, song, title, title + extension);
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.msg_cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .positiveText(R.string.lbl_change)
                .show();
    }

    /** Renames the file, if the song has one, and the song's title in the library. */
    public static void renameSong(Context context, Song song, String newTitle, String newFileName) {
        boolean hasFile = hasLocalFile(song);
        // For a song with a file, nothing changes in the library unless the file rename reports
        // success.
        if (!hasFile || StorageUtils.renameFile(context, newFileName, song.getData()).getSuccess()) {
            if (hasFile) {
                // The new path keeps the old parent folder; for example, /music/a.mp3 renamed to
                // b.mp3 becomes /music/b.mp3.
                song.setData(new File(new File(song.getData()).getParent(), newFileName).getPath());
                song.setNameFile(newFileName);
            }
            song.setTitle(newTitle);
            // The stored row is updated first. Then the queued copies with the same video id are
            // replaced, so the player shows the new title.
            DatabaseManager.getInstance().getHelper().updateSong(song);
            updateSongs(Collections.singletonList(song));
        } else {
            AppUtils.showToast(context, R.string.msg_rename_song_failed);
        }
    }

    /** As the song menu's properties tell them apart: a local song's data is a file that exists. */
    private static boolean hasLocalFile(Song song) {
        // A null path or a file that no longer exists counts as no file, so such a song is treated
        // like one without a file.
        return song.getData() != null && new File(song.getData()).exists();
    }

    public static void removeFromPlaylist(Song song, long playlistId) {
        // Only the link between song and playlist is removed; the song row and the play queue are
        // untouched.
        DatabaseManager.getInstance().getHelper().removeSongOutPlaylist(song.getId(), playlistId);
    }

    /** Adds the song to the favourites playlist, creating that playlist on first use. */
    public static void addToFavorites(Song song) {
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        if (db.getFavoritesPlaylist() == null) {
            db.saveFavoritesPlaylist();
        }
        // The playlist is fetched again after the optional save, so both paths use the stored row
        // and its id.
        Playlist favorites = db.getFavoritesPlaylist();
        // Checking first keeps one link per song and playlist, so adding the same favourite twice
        // does nothing.
        if (!db.isExistSongInPlayList(song.getId(), favorites.getId())) {
            JoinSongWithPlayList join = new JoinSongWithPlayList();
            join.setPlaylistId(favorites.getId());
            join.setSongId(song.getId());
            db.saveJoin(join);
        }
    }
}
