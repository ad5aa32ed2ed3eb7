/*
 * Imports songs on a background thread. SongDataImporter.isImporting is true while it runs, which
 * also makes CoverImageDownloader drop queued URLs. It first resets the saved song sort to
 * DEFAULT. It then calls importSongsFromAsset when the database has no songs, or passes the
 * existing list to importSongsAndPlaylists, and finally dismisses the progress dialog.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.app.ProgressDialog;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;

import java.util.List;

class LoadSongsRunnable implements Runnable {
    final SongDataImporter owner;
    final ProgressDialog dialog;


    LoadSongsRunnable(SongDataImporter owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        SongDataImporter.isImporting = true;
        AppPreferences.setSongSort(owner.context, SongSort.DEFAULT);
        List<Song> songList = owner.daoHelper.getSongList();
        if (songList == null || songList.isEmpty()) {
            owner.importSongsFromAsset(this.dialog);
        } else {
            owner.importSongsAndPlaylists(this.dialog, songList);
        }
        // If an import throws, this dismissal and the flag reset below are skipped, leaving
        // isImporting true.
        this.dialog.dismiss();
        SongDataImporter.isImporting = false;
    }
}
