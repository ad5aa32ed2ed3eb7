/*
 * Builds the song library on background threads and reports it to a ScanListener on the main
 * thread. startScan pairs the stored songs with a cleanup of missing entries, and it fills an
 * empty database from a fixed YouTube search. rescan walks internal storage and any SD card for
 * audio files, inserts the unknown ones, and falls back to startScan when the stored and found
 * counts differ. Both paths end in finishScan, which clears the scanning flag and reports the
 * list, or an empty one after an error.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;
import com.free.music.youtube.player.nhacvang.youtube.VideoInfo;
import com.free.music.youtube.player.nhacvang.youtube.YoutubeSearcher2;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class MusicScanner {

    private final Context context;
    private final ScanListener listener;
    private volatile boolean scanning = false;

    public MusicScanner(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs the database cleanup and then emits true. As in the other sources, nothing is emitted
     * if the subscriber was disposed meanwhile.
     */
    private Observable<Boolean> removeMissingSongs() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            DatabaseManager.getInstance().getHelper().scanAndDeleteSongsDoestNotExist();
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * Falls back to fetchYoutubeSongs when the stored list is null or empty, so an empty library
     * is filled from the search.
     */
    private Observable<List<Song>> loadSongs() {
        return Observable.create((ObservableOnSubscribe<List<Song>>) emitter -> {
            List<Song> songs = DatabaseManager.getInstance().getHelper().getSongList();
            if (songs == null || songs.isEmpty()) {
                songs = fetchYoutubeSongs();
            }

            if (!emitter.isDisposed()) {
                emitter.onNext(songs);
                emitter.onComplete();
            }
        });
    }

    /**
     * Walks external storage first, then the SD card when a path is found. An exception stops the
     * walk, but the paths collected so far are still emitted.
     */
    private Observable<List<String>> findMusicFiles() {
        return Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            ArrayList<String> songPaths = new ArrayList<>();
            try {
                File internalStorage = Environment.getExternalStorageDirectory();
                String sdCard = StorageUtils.findSdCardPath(context);
                scanDirectory(internalStorage, songPaths);
                if (sdCard != null && !sdCard.isEmpty()) {
                    scanDirectory(new File(sdCard), songPaths);
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(songPaths);
                emitter.onComplete();
            }
        });
    }

    /**
     * Folders are deleted first. Each search result becomes a song whose data and YouTube ID are
     * both the video ID, and the list is saved before it is returned. A null or empty result saves
     * and returns an empty list.
     */
    private List<Song> fetchYoutubeSongs() {

        DatabaseManager.getInstance().getHelper().deleteAllFolders();
        List<Song> lst = new ArrayList<>();

        YoutubeSearcher2 searcher = new YoutubeSearcher2(context);
        List<VideoInfo> videoInfoList = searcher.search("Nhạc vàng hay nhất", "");
        if(videoInfoList != null && videoInfoList.size() > 0) {
            for (VideoInfo videoInfo : videoInfoList) {
                Song song = new Song();
                song.setTitle(videoInfo.getTitle());
                song.setData(videoInfo.getVideoId());
                song.setThumbnailUrl(videoInfo.getThumbnailUrl());
                song.setDuration(videoInfo.getDuration());
                song.setYoutubeVideoId(videoInfo.getVideoId());
                lst.add(song);
            }
        }
        // save to local
        DatabaseManager.getInstance().getHelper().saveSongs(lst);
        return lst;
    }

    public void startScan() {
        scanning = true;
        DebugLog.loge("Start");

        if(listener != null) listener.onScanStarted();

        // Zip emits once both sources have, passing the list and the cleanup flag to
        // ListFlagFunction.instance. Work runs on the io scheduler and results come back on the
        // main thread. An error is shown as a toast and finishes with an empty list.
        Observable.zip(loadSongs(), removeMissingSongs(), ListFlagFunction.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) songs -> finishScan(songs), (Consumer<Throwable>) throwable -> {
                    AppUtils.showToast(context, throwable.getMessage());
                    finishScan(new ArrayList<>());
                });
    }

    public void rescan() {
        DebugLog.loge("Start");
        if(listener != null) listener.onScanStarted();

        Observable.zip(loadSongs(), findMusicFiles(), (songs, paths) -> {
            if (songs != null) {
                List<String> songPaths = new ArrayList<>();
                for (int i = 0; i < songs.size(); i++) {
                    songPaths.add(songs.get(i).getData());
                }
                // files on storage that are not known yet get announced to the system and saved
                for (int i = 0; i < paths.size(); i++) {
                    if (!songPaths.contains(paths.get(i))) {
                        DebugLog.logd("tellAndroidAboutFile:\n" + paths.get(i));
                        FileUtils.scanFile(context, paths.get(i));
                        DatabaseManager.getInstance().getHelper().insertOrReplaceSong(songFromFile(paths.get(i)));
                    }
                }
            }

            // Equal counts mean the stored list is taken as current. Any difference, even after
            // new files were inserted above, returns an empty list, so the subscriber reruns
            // startScan to reload from the database. Example: 10 stored songs and 12 found paths
            // give an empty list and a full reload.
            if (songs != null && paths.size() == songs.size()) {
                return songs;
            } else {
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) songs -> {
                    DebugLog.loge("End Scan - shouldRescanMusic: " + (songs == null));
                    if (songs.isEmpty()) {
                        startScan();
                    } else
                        finishScan(songs);

                }, (Consumer<Throwable>) throwable -> {
                    AppUtils.showToast(context, throwable.getMessage());
                    finishScan(new ArrayList<>());
                });
    }

    /**
     * Both scans call this on the main thread. If the listener throws, the error is logged and the
     * listener is called again with an empty list.
     */
    protected void finishScan(List<Song> songs) {
        DebugLog.loge("End");
        scanning = false;
        try {
            if (listener != null) {
                listener.onSongsLoaded(songs);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
            if (listener != null) listener.onSongsLoaded(new ArrayList<>());
        }
    }

    /**
     * The recursion is driven by the filter: it descends into each accepted subfolder and records
     * audio paths into songs, and the array returned by listFiles is discarded. Folder and file
     * notices reach the listener only when the context is an Activity.
     */
    public void scanDirectory(final File file, final List<String> songs) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                if (listener != null) listener.onFileFound(file.getAbsolutePath());
            });
        }

        FilenameFilter filenameFilter = (dir, name) -> {
            final String currentPath = dir.getAbsolutePath() + "/" + name;
            // An entry is rejected when its parent can't be read, is hidden or fails
            // isSkippedFolder, or when its path has a "/." segment or lies in an Android folder.
            // Example: /storage/emulated/0/Android and /storage/emulated/0/.thumbnails are never
            // descended.
            if (!dir.canRead() || dir.isHidden()
                    || currentPath.contains("/.")
                    || currentPath.contains("/Android/")
                    || currentPath.endsWith("/Android")
                    || isSkippedFolder(dir)) {
                return false;
            }
            final File fileEntry = new File(dir, name);

            if (fileEntry.isDirectory()) {
                scanDirectory(fileEntry, songs);
            } else {
                String nameLowercase = name.toLowerCase();

                if (StorageUtils.isAudioName(nameLowercase)) {
                    songs.add(fileEntry.getPath());
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> {
                            if (listener != null) listener.onFileFound(fileEntry.getPath());
                        });
                    }
                }
            }
            return true;
        };
        try {
            file.listFiles(filenameFilter);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * True for a folder whose name starts with a dot or that contains a .nomedia file. An
     * exception counts as not skipped.
     */
    public boolean isSkippedFolder(File dir) {
        try {
            if (dir.getName().startsWith(".")) return true;
            File f = new File(dir, ".nomedia");
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Combines the loaded songs with the cleanup result: after a cleanup the songs it removed
     * are dropped from the list too.
     */
    static void applyFlag(List<Song> songs, Boolean removed) {
        if (removed && songs != null) {
            songs.retainAll(DatabaseManager.getInstance().getHelper().getAllSong());
        }
    }

    /**
     * A library song for an audio file: title, artist, album and length from its tags when
     * readable, else the file name as title.
     */
    public static Song songFromFile(String path) {
        // Defaults come from the file: data and YouTube ID are both the path, and the title is the
        // name without its last extension, so song.live.mp3 gives song.live.
        File file = new File(path);
        Song song = new Song();
        song.setData(path);
        song.setYoutubeVideoId(path);
        song.setNameFile(file.getName());
        song.setTitle(file.getName().substring(0, file.getName().lastIndexOf('.')));
        song.setDateModified(file.lastModified());
        try {
            AudioFile audioFile = AudioFileIO.read(file);
            // The header length is in seconds; multiplying by 1000 stores milliseconds, so 215 s
            // becomes 215000.
            song.setDuration(audioFile.getAudioHeader().getTrackLength() * 1000L);
            Tag tag = audioFile.getTag();
            // Tags replace the defaults only when the title tag is non-empty, and artist and album
            // are taken along with it. A read error leaves the file-name defaults in place.
            if (tag != null && !tag.getFirst(FieldKey.TITLE).isEmpty()) {
                song.setTitle(tag.getFirst(FieldKey.TITLE));
                song.setArtistName(tag.getFirst(FieldKey.ARTIST));
                song.setAlbumName(tag.getFirst(FieldKey.ALBUM));
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return song;
    }

    /**
     * onScanStarted runs on the caller's thread, onSongsLoaded on the main thread through
     * finishScan, and onFileFound on the UI thread only when the context is an Activity.
     */
    public interface ScanListener {
        void onScanStarted();

        void onSongsLoaded(List<Song> songs);

        void onFileFound(String path);
    }

}
