/*
 * A started service that owns one worker thread running CoverImageDownloader. URLs reach the
 * worker through the static queue, which any thread may fill.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Background service that runs the cover download loop (CoverImageDownloader) over the URLs the
 * catalogue import queues.
 */
public class DownloadCoverImageService extends Service {
    /**
     * A concurrent queue, so producers and the worker need no lock to share it.
     */
    public static final Queue<String> downloadQueue = new ConcurrentLinkedQueue<>();
    private Thread worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the running thread instead of starting a second one.
        if (worker == null) {
            worker = new Thread(new CoverImageDownloader(this));
            worker.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed. A new instance
        // starts with no worker and creates its own.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
