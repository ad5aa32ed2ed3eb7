/*
 * Refreshes stored song records from the video details call, on a worker thread started for each
 * command. It reads every song from the local database and keeps those whose data is non-empty and
 * not an absolute path, keyed by video id. It asks for their details in batches of up to 50 ids,
 * copies the returned fields onto the matching songs, and saves only those songs in a single call.
 * Any exception ends the run with a log line. The service stops itself with its own start id
 * either way, and START_NOT_STICKY keeps it from being restarted if it is killed.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Started once by MainActivity: refreshes the stored YouTube songs (those whose data is a video
 * id, not a file path) with their views, duration, title and thumbnail from the video details
 * call, saves them, and stops.
 */
public class UpdateYTBVideoInfoService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Network and database work must stay off the main thread, which is where onStartCommand
        // runs.
        new Thread(new Runnable() {
            public void run() {
                try {
                    updateSongs();
                } catch (Exception e) {
                    Log.e("UpdateVideoInfo", e.toString());
                }
                // stopSelf with a start id stops the service only if this id is the latest, so a
                // newer start command keeps it alive.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void updateSongs() throws Exception {
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        Map<String, Song> songs = new HashMap<>();
        for (Song song : db.getAllSong()) {
            // A leading slash marks a local file path; null or empty data is skipped as well.
            if (song.getData() != null && !song.getData().isEmpty() && !song.getData().startsWith("/")) {
                // Songs that share one video id collapse to the last one read, so each id is
                // requested only once.
                songs.put(song.getYoutubeVideoId(), song);
            }
        }
        List<String> ids = new ArrayList<>(songs.keySet());
        List<Song> updated = new ArrayList<>();
        YoutubeSearcher2 searcher = new YoutubeSearcher2(this);
        // The call takes at most 50 ids.
        for (int i = 0; i < ids.size(); i += 50) {
            // Example: 120 ids give the slices 0 to 50, 50 to 100 and 100 to 120; Math.min cuts
            // the last slice short.
            for (VideoInfo info : searcher.getVideos(TextUtils.join(",", ids.subList(i, Math.min(ids.size(), i + 50))))) {
                Song song = songs.get(info.getVideoId());
                // Skips results whose id was not among the ids asked for.
                if (song == null) continue;
                song.setTitle(info.getTitle());
                song.setThumbnailUrl(info.getThumbnailUrl());
                song.setDuration(info.getDuration());
                // A missing view count leaves the stored count as it is.
                if (info.getViewCount() != null) song.setViewCount(info.getViewCount().longValue());
                updated.add(song);
            }
        }
        // If any batch throws, this line is never reached and nothing from the earlier batches is
        // saved.
        db.saveSongs(updated);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
