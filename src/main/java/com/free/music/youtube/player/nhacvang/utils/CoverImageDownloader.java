/*
 * Runs forever on whatever thread executes it, polling the shared
 * DownloadCoverImageService.downloadQueue. While SongDataImporter.isImporting is true, polled URLs
 * are dropped rather than deferred, because poll has already removed them. A cover whose file
 * already exists is skipped, so each name is fetched at most once.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Endless worker that takes cover image URLs from DownloadCoverImageService.downloadQueue and saves
 * each as a PNG under files/img, named by the last path segment of the URL.
 */
class CoverImageDownloader implements Runnable {
    final DownloadCoverImageService service;
    final GreenDAOHelper daoHelper;

    CoverImageDownloader(DownloadCoverImageService service) {
        this.service = service;
        this.daoHelper = DatabaseManager.getInstance().getHelper();
    }

    @Override
    public void run() {
        while (true) {
            URL url;
            String urlDame = DownloadCoverImageService.downloadQueue.poll();
            // Example: a URL ending in "/covers/abc.jpg" gives "abc.jpg", and the PNG is saved
            // under that name unchanged; two URLs ending in the same segment map to one file, so
            // the second is skipped.
            String pathString = urlDame == null ? null : urlDame.substring(urlDame.lastIndexOf("/")+1);
            if (urlDame != null && !SongDataImporter.isImporting) {
                if (!new File(this.service.getApplicationContext().getApplicationContext().getFilesDir() + "/img/"+pathString).exists()) {
                    FileOutputStream fOutputStream = null;
                    File file = new File(this.service.getApplicationContext().getFilesDir() + "/img/"+pathString);
                    try {
                        url = new URL(urlDame);
                        // The cast expects the URL content to be an InputStream; a
                        // ClassCastException here is caught below like any other failure.
                        InputStream is = (InputStream) url.getContent();
                        Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is));
                        is.close();
                        // A null decode is turned into an exception so that no file is created.
                        if (bitmap == null) throw new IOException("Could not decode image: " + urlDame);
                        // mkdir creates only the final img directory, whose parent is the app's
                        // files directory.
                        file.getParentFile().mkdir();
                        file.createNewFile();
                        fOutputStream = new FileOutputStream(file);
                        // For PNG, which is lossless, the quality value 100 is ignored.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                    } catch (Exception e) {
                        Log.e("LoadImageThread", e.toString());
                    } finally {
                        if (fOutputStream != null) {
                            try {
                                fOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("DownloadImg", e.toString());
                            }
                        }
                    }
                }
            }
            try {
                // Sleeps after every poll, empty or not, so at most about three URLs are handled
                // per second.
                Thread.sleep(300);
            } catch (Exception e) {
                Log.i("sleep lay anh loi", e.toString());
            }
        }
    }
}
