/*
 * Rebuilds the song and playlist tables from a bundled JSON asset of songs while a non-cancelable
 * dialog shows progress from 0 to 100. startUpdate shows the dialog and runs
 * importSongsAndPlaylists on a new thread, passing in the songs currently stored. That pass
 * removes playlists generated from song data, except favorites, along with songs not in any kept
 * playlist, and it clears the cached cover images. It then adds asset songs whose video id is not
 * already kept and rebuilds the song-to-playlist join rows from each song's comma-separated
 * playlist names. importSongsFromAsset performs the same asset load and join rebuild without the
 * cleanup; both methods finish by posting list-changed events and clearing a preference flag.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.google.gson.Gson;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SongDataImporter {
    /**
     * Set while an import runs; CoverImageDownloader waits meanwhile.
     */
    public static volatile boolean isImporting = false;
    /**
     * Taken from the DatabaseManager singleton once, at construction, so every step of one import
     * goes through the same helper.
     */
    GreenDAOHelper daoHelper;
    Context context;

    public SongDataImporter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
    }

    /**
     * Must be called on the UI thread, since the dialog is created and shown here; the import
     * itself runs on a new background thread, which closes the dialog when done.
     */
    public void startUpdate() {
        // Built and shown on the calling thread. Its maximum of 100 matches the percentages the
        // import steps add through incrementProgressBy.
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIcon(R.drawable.ic_waiting);
        progress.setTitle("Xin vui lòng chờ...");
        progress.setMax(100);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.setMessage("Ứng dụng đang cập nhật dữ liệu cho phiên bản mới.");
        progress.show();
        new Thread(new Runnable() {
            public void run() {
                // The flag is set inside the worker, so it turns true only once the thread runs,
                // and it stays true until after the dialog is dismissed.
                isImporting = true;
                // The current songs are read before anything is deleted, because the import uses
                // their playlist names to tell generated playlists apart from the rest.
                importSongsAndPlaylists(progress, daoHelper.getAllSong());
                progress.dismiss();
                isImporting = false;
            }
        }).start();
    }

    final void importSongsFromAsset(ProgressDialog progress) {
        int currentProgress = 0;
        try {
            // The whole asset is read into one buffer sized by available(), and the String
            // constructor decodes it with the platform default charset.
            InputStream is = context.getAssets().open("ListSong.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);

            // The type token from SongListLoader tells Gson to build a List of Song from the JSON
            // array.
            List<Song> songList = new Gson().fromJson(json, new SongListLoader(this).getType());

            int importing = 0;
            for (Song song : songList) {
                importing++;
                song.setId(null);
                // Asset durations are handled as seconds: a small random padding is added, larger
                // for songs over 300, and the sum is multiplied by 1000. For example, 200 with a
                // random 12 becomes 212000.
                if (song.getDuration() > 300) {
                    song.setDuration((song.getDuration() + AppUtils.randomInt(10, 30)) * 1000);
                } else {
                    song.setDuration((song.getDuration() + AppUtils.randomInt(10, 15)) * 1000);
                }
                // Lowers the view count by a random amount between one hundredth and one tenth of
                // it, so 5000 views lose between 50 and 500, within randomInt's bounds.
                int tmp = AppUtils.randomInt((int) song.getViewCount() / 100, (int) song.getViewCount() / 10);
                song.setViewCount(song.getViewCount() - tmp);
                song.setNameFile(UtilsLib.removeAccents(song.getTitleNew()) + " " + UtilsLib.removeAccents(song.getArtistName()));
                song.setTitle(song.getTitleNew());
                song.setDateModified(new Date().getTime());
                // Each song gets one of a numbered set of shared cover images chosen at random.
                // Each URL is queued for download only once, and a failure to queue is only
                // logged.
                song.setThumbnailUrl("http://img.music-cdn.example/song-nhac-vang/song" + AppUtils.randomInt(1, 100) + ".png");

                try {
                    if (!DownloadCoverImageService.downloadQueue.contains(song.getThumbnailUrl())) {
                        DownloadCoverImageService.downloadQueue.add(song.getThumbnailUrl());
                    }
                } catch (Exception e) {
                    Log.e("Add queue download fail", e.toString());
                }

                if (song.getAlbumName() != null) {
                    song.setAlbumName(song.getAlbumName().trim());
                }

                if (song.getPlaylistName() != null) {
                    song.setPlaylistName(song.getPlaylistName().trim());
                }

                // The first half of the bar tracks song k of n as k*50/n; for example, 3 of 10
                // songs gives 15. Only forward steps are applied.
                int newProgress = importing * 50 / songList.size();
                if (newProgress > currentProgress) {
                    progress.incrementProgressBy(newProgress - currentProgress);
                    currentProgress = newProgress;
                }

            }
            daoHelper.forceSaveSong(songList);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Songs are reloaded from the database so they carry stored ids for the join rows.
        List<Song> songFromDb = daoHelper.getSongList();
        int inserting = 0;
        List<JoinSongWithPlayList> joinSongWithPlayLists = new ArrayList<>();
        for (Song song : songFromDb) {
            if (song.getPlaylistName() != null && !song.getPlaylistName().isEmpty()) {
                for (String playlistName : song.getPlaylistName().split(",")) {
                    // Names from the comma split are used as they are, without trimming. A missing
                    // playlist is created and saved, and the join row takes playlist.getId() after
                    // savePlayList.
                    Playlist playlist = daoHelper.getPlaylistByName(playlistName);
                    if (playlist == null || playlist.getId() == null) {
                        playlist = new Playlist();
                        playlist.setPlaylistName(playlistName);
                        playlist.setCreated(System.currentTimeMillis());
                        playlist.setModified(System.currentTimeMillis());
                        daoHelper.savePlayList(playlist);
                    }

                    JoinSongWithPlayList joinSongWithPlayList = new JoinSongWithPlayList();
                    joinSongWithPlayList.setSongId(song.getId());
                    joinSongWithPlayList.setPlaylistId(playlist.getId());
                    joinSongWithPlayLists.add(joinSongWithPlayList);
                }
                inserting++;
            }
            // The second half maps songs that have a playlist name to 50..100; for example, 4 of 8
            // gives 75. Songs without a playlist name do not advance inserting.
            int newProgress = (50 * inserting / songFromDb.size() + 50);
            if (newProgress > currentProgress) {
                progress.incrementProgressBy(newProgress - currentProgress);
                currentProgress = newProgress;
            }
        }
        daoHelper.saveJoinWithoutTriggerEvent(joinSongWithPlayLists);

        // Tops the bar up to exactly 100, which covers integer rounding and the case where the
        // asset could not be read.
        progress.incrementProgressBy(100 - currentProgress);
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
        // The RESOURCE_V0.3 preference is cleared only after all writes and events.
        SharedPreference.setBoolean(context, "RESOURCE_V0.3", false);
    }

    void importSongsAndPlaylists(ProgressDialog progress, List<Song> songList) {
        List<String> newPlayListNameList = new ArrayList<>();
        long time1 = new Date().getTime();
        Log.i("Import step 1:", String.valueOf(time1));
        // Step 1 collects the distinct playlist names the given songs mention. "A,B" yields A and
        // B with no trimming, so " B" with a leading space counts as a separate name.
        for (int i = 0; i < songList.size(); i++) {
            if (songList.get(i).getPlaylistName() != null && !songList.get(i).getPlaylistName().equals("")) {
                for (String playlist_name : songList.get(i).getPlaylistName().split(",")) {
                    if (!newPlayListNameList.contains(playlist_name)) {
                        newPlayListNameList.add(playlist_name);
                    }
                }
            }
        }
        Log.i("Import finish step 1:", String.valueOf(new Date().getTime() - time1));
        long time2 = new Date().getTime();
        int currentProgress = 0;
        List<Playlist> deleteList = daoHelper.getAllPlaylist();
        List<Long> playlistIdList = new ArrayList<>();

        if (deleteList != null) {
            for (int j = 0; j < deleteList.size(); j++) {
                // Step 2 deletes non-favorite playlists whose names came from song data. Every
                // other playlist's id is kept, and those ids decide which songs survive.
                if (newPlayListNameList.contains(deleteList.get(j).getPlaylistName()) && !deleteList.get(j).getFavorite()) {
                    daoHelper.deletePlayListWithoutTrigger(deleteList.get(j).getId());
                } else {
                    playlistIdList.add(deleteList.get(j).getId());
                }
                // Maps this loop to 0..25. Because j starts at 0, the last step reaches only
                // 25*(n-1)/n; for example, 3 playlists give 0, 8 and 16.
                int newProgress = 25 * j / deleteList.size();
                progress.incrementProgressBy(newProgress - currentProgress);
                currentProgress = newProgress;
            }
        }
        Log.i("Import finish step 2:", String.valueOf(new Date().getTime() - time2));

        //add song

        long time3 = new Date().getTime();
        // Songs that belong to the kept playlists; these are the only existing songs left after
        // step 3.
        List<Song> songDbList = daoHelper.getSongListOfPlaylists(playlistIdList);
        File mFolder = new File(context.getApplicationContext().getFilesDir() + "/img");
        File[] listFile = mFolder.listFiles();

        // Every file in the img folder is deleted, including covers that SongCoverTarget wrote.
        // listFiles returns null when the folder does not exist, which the check handles.
        if (listFile != null) {
            for (File file : listFile) {
                file.delete();
            }
        }

        List<Long> deleteIdsList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            Song song = songList.get(i);
            // Membership relies on Song.equals against the kept songs. Songs outside them are
            // deleted by key in one batch; kept songs get their file name rebuilt from the
            // unaccented title and artist and are saved again.
            if (!songDbList.contains(song)) {
                deleteIdsList.add(song.getId());
            } else {
                song.setNameFile(UtilsLib.removeAccents(song.getTitle()) + " " + UtilsLib.removeAccents(song.getArtistName()));
                daoHelper.saveSong(song);
            }
        }
        daoHelper.deleteSongsByKey(deleteIdsList);
        Log.i("Import finish step 3:", String.valueOf(new Date().getTime() - time3));

        long time4 = new Date().getTime();
        Log.e("Import", "bat dau import");
        try {
            InputStream is = context.getAssets().open("ListSong.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);

            List<Song> songFromAsset = new Gson().fromJson(json, new SongListRefreshLoader(this).getType());
            List<Song> newSong = new ArrayList<>();
            int processing = 0;

            for (Song song : songFromAsset) {
                processing++;
                // skip songs already kept in playlists or already queued from the asset
                if (!containsVideoId(song.getYoutubeVideoId(), songDbList) && !containsVideoId(song.getYoutubeVideoId(), newSong)) {
                    // Same normalisation as importSongsFromAsset: the id is cleared, the duration
                    // is padded and scaled by 1000, the view count is cut, and the title is taken
                    // from the new title.
                    song.setId(null);
                    if (song.getDuration() > 300) {
                        song.setDuration((song.getDuration() + AppUtils.randomInt(10, 30)) * 1000);
                    } else {
                        song.setDuration((song.getDuration() + AppUtils.randomInt(10, 15)) * 1000);
                    }
                    int tmp = AppUtils.randomInt((int) song.getViewCount() / 100, (int) song.getViewCount() / 10);
                    song.setViewCount(song.getViewCount() - tmp);
                    song.setDateModified(new Date().getTime());
                    song.setNameFile(UtilsLib.removeAccents(song.getTitleNew()) + " " + UtilsLib.removeAccents(song.getArtistName()));
                    song.setTitle(song.getTitleNew());
                    song.setThumbnailUrl("http://img.music-cdn.example/song-nhac-vang/song" + AppUtils.randomInt(1, 100) + ".png");

                    try {
                        if (!DownloadCoverImageService.downloadQueue.contains(song.getThumbnailUrl())) {
                            DownloadCoverImageService.downloadQueue.add(song.getThumbnailUrl());
                        }
                    } catch (Exception e) {
                        Log.e("Add queue download fail", e.toString());
                    }

                    if (song.getAlbumName() != null) {
                        song.setAlbumName(song.getAlbumName().trim());
                    }

                    if (song.getPlaylistName() != null) {
                        song.setPlaylistName(song.getPlaylistName().trim());
                    }

                    newSong.add(song);
                }
                // Maps asset progress to 50..75.
                int newProgress = (25 * processing / songFromAsset.size() + 50);
                // Step 2 ends below 25, so the first asset song moves the bar straight to about
                // 50; the comparison stops the bar from ever moving back.
                if (newProgress > currentProgress) {
                    progress.incrementProgressBy(newProgress - currentProgress);
                    currentProgress = newProgress;
                }
            }
            // New songs are saved together after the loop. If the asset cannot be read, this save
            // is skipped but step 5 and the final events still run.
            daoHelper.forceSaveSong(newSong);
        } catch (IOException ex) {
            Log.e("Import", ex.toString());
            ex.printStackTrace();
        }
        Log.i("Import finish step 4:", String.valueOf(new Date().getTime() - time4));

        //them du lieu bang song_in_play_list
        long time5 = new Date().getTime();
        // Step 5 reloads every song, both kept and newly added, and rebuilds join rows for each
        // one that has playlist names. Playlists deleted in step 2 are created again under the
        // same names.
        List<Song> songFromDbss = daoHelper.getSongList();
        int inserting = 0;
        List<JoinSongWithPlayList> joinSongWithPlayLists = new ArrayList<>();
        for (Song song : songFromDbss) {
            if (song.getPlaylistName() != null && !song.getPlaylistName().isEmpty()) {
                for (String playlistName : song.getPlaylistName().split(",")) {
                    Playlist playlist = daoHelper.getPlaylistByName(playlistName);
                    if (playlist == null || playlist.getId() == null) {
                        playlist = new Playlist();
                        playlist.setPlaylistName(playlistName);
                        playlist.setCreated(System.currentTimeMillis());
                        playlist.setModified(System.currentTimeMillis());
                        daoHelper.savePlayList(playlist);
                    }

                    JoinSongWithPlayList joinSongWithPlayList = new JoinSongWithPlayList();
                    joinSongWithPlayList.setSongId(song.getId());
                    joinSongWithPlayList.setPlaylistId(playlist.getId());
                    joinSongWithPlayLists.add(joinSongWithPlayList);
                }
                inserting++;
            }
            // Maps to 75..100; for example, 2 of 4 songs with playlists gives 75 plus 12, which is
            // 87.
            int newProgress = (25 * inserting / songFromDbss.size() + 75);
            if (newProgress > currentProgress) {
                progress.incrementProgressBy(newProgress - currentProgress);
                currentProgress = newProgress;
            }
        }
        daoHelper.saveJoinWithoutTriggerEvent(joinSongWithPlayLists);

        Log.i("Import finish step 5:", String.valueOf(new Date().getTime() - time5));
        long time6 = new Date().getTime();
        // The bar is completed and listeners are notified once, only after every write.
        progress.incrementProgressBy(100 - currentProgress);
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
        SharedPreference.setBoolean(context, "RESOURCE_V0.3", false);
    }

    /**
     * Linear scan that compares the given id with each list entry's video id using equals. A null
     * or empty list gives false, and a call scans the whole list when there is no match.
     */
    private boolean containsVideoId(String youtubeId, List<Song> songList) {
        if (songList != null && !songList.isEmpty()) {
            for (int i = 0; i < songList.size(); i++) {
                if (songList.get(i).getYoutubeVideoId().equals(youtubeId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
