/*
 * Song file helpers built on the plain file API, the SD-card document tree and the media scanner.
 * deleteFile backs StorageUtils.deleteFile, and scanFile backs FileUtil after tag writes. The
 * received-file pair first registers a file and then announces it to the song lists.
 */
package com.free.music.youtube.player.nhacvang.utils.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.menu.MusicScanner;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * File operations on songs: delete (through the granted SD-card tree when plain delete is not
 * allowed there), media scan, write check.
 */
public class FileUtils {

    /** True when the file is gone afterwards; a path that does not exist counts as deleted. */
    public static boolean deleteFile(Context context, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Plain delete is tried first, and the document route runs only when it fails on a file
        // that exists.
        if (!file.exists() || file.delete()) {
            return true;
        }
        try {
            // Off the SD card there is no other route, so uri stays null and the result is false.
            // A document call that throws also gives false.
            Uri uri = StorageUtils.isOnSdCard(context, path) ? AppUtils.getSdCardUri(context, path) : null;
            return uri != null && DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks the system media scanner to (re)read the file. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Registers a received audio file as a song, as a rescan registers a file it finds: system scan
     * and library row. Other files, and a file no longer there, are left out.
     */
    public static void registerReceivedFile(Context context, String path) {
        // Hidden files, folders and names without an audio extension stop here, before any scan or
        // library row.
        if (!StorageUtils.isVisibleAudioFile(new File(path))) {
            return;
        }
        scanFile(context, path);
        // The row is written at once and does not wait for the scan, which MediaScannerConnection
        // runs asynchronously.
        DatabaseManager.getInstance().getHelper().insertOrReplaceSong(MusicScanner.songFromFile(path));
    }

    /** Tells the song lists that a received file joined the library. */
    public static void notifyReceivedFile(Context context, String path) {
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
    }

    /** Whether the song's file can be written here: directly, or through the granted SD-card tree. */
    public static boolean isSongWritable(Context context, Song song) {
        String path = song.getData();
        if (path == null) {
            return false;
        }
        // An SD-card file counts as writable once a tree has been granted, even when File.canWrite
        // says no.
        return new File(path).canWrite() || (StorageUtils.isOnSdCard(context, path) && StorageUtils.hasSdCardAccess(context));
    }
}
