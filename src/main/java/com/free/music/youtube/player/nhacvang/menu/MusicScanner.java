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

import d.b.a.b.b_2;
import d.b.d_2;
import d.b.f_2;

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

    private d_2<Boolean> removeMissingSongs() {
        return d_2.a((f_2<Boolean>) emitter -> {
            DatabaseManager.getInstance().getHelper().scanAndDeleteSongsDoestNotExist();
            // A disposed subscriber gets neither the value nor completion; the delete above has
            // already run either way.
            if (!emitter.c()) {
                emitter.a(true);
                emitter.b();
            }
        });
    }

    private d_2<List<Song>> loadSongs() {
        return d_2.a((f_2<List<Song>>) emitter -> {
            List<Song> songs = DatabaseManager.getInstance().getHelper().getSongList();
            // A null or empty local list counts as no library and falls back to a network search,
            // which also saves its results.
            if (songs == null || songs.isEmpty()) {
                songs = fetchYoutubeSongs();
            }

            if (!emitter.c()) {
                emitter.a(songs);
                emitter.b();
            }
        });
    }

    private d_2<List<String>> findMusicFiles() {
        return d_2.a((f_2<List<String>>) emitter -> {
            ArrayList<String> songPaths = new ArrayList<>();
            // Any storage failure still emits whatever paths were collected before it, possibly
            // none.
            try {
                File internalStorage = Environment.getExternalStorageDirectory();
                String sdCard = StorageUtils.findSdCardPath(context);
                scanDirectory(internalStorage, songPaths);
                // The SD card is scanned only when a non-empty path is found; the same file
                // reached from both roots is listed twice.
                if (sdCard != null && !sdCard.isEmpty()) {
                    scanDirectory(new File(sdCard), songPaths);
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
            if (!emitter.c()) {
                emitter.a(songPaths);
                emitter.b();
            }
        });
    }

    /**
     * Runs on the subscriber's thread, does network and database work, and must not be called on
     * the UI thread.
     */
    private List<Song> fetchYoutubeSongs() {

        // Folders are cleared before the search, so they stay cleared even if the search returns
        // nothing.
        DatabaseManager.getInstance().getHelper().deleteAllFolders();
        List<Song> lst = new ArrayList<>();

        YoutubeSearcher2 searcher = new YoutubeSearcher2(context);
        List<VideoInfo> videoInfoList = searcher.search("Nhạc vàng hay nhất", "");
        // An empty or null search result still saves and returns an empty list.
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

    /**
     * Combines the loaded songs with the cleanup result; the combiner decides what reaches
     * finishScan. Work runs on the scheduler set by the first call and results arrive on the one
     * set by the second.
     */
    public void startScan() {
        scanning = true;
        DebugLog.loge("Start");

        if(listener != null) listener.onScanStarted();

        d_2.a(loadSongs(), removeMissingSongs(), ListFlagFunction.instance)
                .b(d.b.i.b_2.b())
                .a(b_2.a())
                .a((d.b.d.d_2<List>) songs -> finishScan(songs), (d.b.d.d_2<Throwable>) throwable -> {
                    AppUtils.showMessage(context, throwable.getMessage());
                    finishScan(new ArrayList<>());
                });
    }

    public void rescan() {
        DebugLog.loge("Start");
        if(listener != null) listener.onScanStarted();

        // The combiner sees both the stored songs and the paths found on disk.
        d_2.a(loadSongs(), findMusicFiles(), (songs, paths) -> {
            // Stored paths come from getData, which holds a video id for songs from the search, so
            // those never match a file path.
            if (songs != null) {
                List<String> songPaths = new ArrayList<>();
                for (int i = 0; i < songs.size(); i++) {
                    songPaths.add(songs.get(i).getData());
                }
                // files on storage that are not known yet get announced to the system
                for (int i = 0; i < paths.size(); i++) {
                    if (!songPaths.contains(paths.get(i))) {
                        DebugLog.logd("tellAndroidAboutFile:\n" + paths.get(i));
                        FileUtils.tellAndroidAboutFile(context, paths.get(i));
                    }
                }
            }

            // Only equal counts are treated as up to date; any difference, even with identical
            // sets, returns empty and forces a full startScan.
            if (songs != null && paths.size() == songs.size()) {
                return songs;
            } else {
                return new ArrayList<>();
            }
        }).b(d.b.i.b_2.b()).a(b_2.a())
                .a((d.b.d.d_2<List>) songs -> {
                    // This logs whether the list is null; a null list would throw on isEmpty
                    // below.
                    DebugLog.loge("End Scan - shouldRescanMusic: " + (songs == null));
                    if (songs.isEmpty()) {
                        startScan();
                    } else
                        finishScan(songs);

                }, (d.b.d.d_2<Throwable>) throwable -> {
                    AppUtils.showMessage(context, throwable.getMessage());
                    finishScan(new ArrayList<>());
                });
    }

    /**
     * Always clears the scanning flag. If the listener throws, it is called once more with an
     * empty list, and a second throw is not caught.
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
     * Recursive and depth-first; walking a deep tree can take long and adds a stack frame per
     * level.
     */
    public void scanDirectory(final File file, final List<String> songs) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                if (listener != null) listener.onFileFound(file.getAbsolutePath());
            });
        }

        // The filter does the real work: directories recurse and audio files are collected as they
        // are listed. The array listFiles returns is ignored.
        FilenameFilter filenameFilter = (dir, name) -> {
            final String currentPath = dir.getAbsolutePath() + "/" + name;
            // These checks apply to the parent directory; dot paths, Android folders and folders
            // holding .nomedia are skipped wholesale.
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
                // Extension matching is done on the lowercased name, so "SONG.MP3" matches too.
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
     * True for dot-prefixed names or a .nomedia marker inside; any error counts as not skipped.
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

    public interface ScanListener {
        void onScanStarted();

        void onSongsLoaded(List<Song> songs);

        void onFileFound(String path);
    }

}
