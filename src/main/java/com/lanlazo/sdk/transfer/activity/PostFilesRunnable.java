/*
 * Carries the file loader's result to the main thread. The loader builds it with its list, and run
 * either closes the activity or stores the list on it before sending.
 */
package com.lanlazo.sdk.transfer.activity;

import app.transfer.MultiFileUpload.UploadSource;

import java.util.List;

/** On the main thread: keeps the loaded files and sends them, or closes the screen when none could be read. */
class PostFilesRunnable implements Runnable {
    final SendActivity.FileListLoader loader;
    final List<UploadSource> files;

    PostFilesRunnable(SendActivity.FileListLoader loader, List<UploadSource> files) {
        this.loader = loader;
        this.files = files;
    }

    @Override
    public void run() {
        SendActivity activity = loader.activity;
        // Null and empty are treated alike: with nothing to send, the screen closes.
        if (files == null || files.isEmpty()) {
            activity.finish();
            return;
        }
        // The list is stored before sendFiles is called, so the activity holds it by the time
        // sending starts.
        activity.files = files;
        activity.sendFiles();
    }
}
