/*
 * Collects the real paths of a finished transfer's image, audio and video files and passes them to
 * the media scanner in one batch, off the main thread.
 */
package com.lanlazo.sdk.transfer.manager;

import java.util.LinkedList;
import java.util.List;

import app.engine.client.core.util.MediaScanHelper;
import app.util.UriUtils;
import app.transfer.TransferTask.FileEntry;

class MediaScanRunnable implements Runnable {
    final SdkTransferManager manager;
    final FileEntry[] files;
    MediaScanRunnable(SdkTransferManager manager, FileEntry[] files) {
        this.manager = manager;
        this.files = files;
    }

    @Override
    public void run() {
        List<String> paths = new LinkedList<>();
        for (FileEntry entry : files) {
            // The mime type comes from the file's extension. It is null for a missing file or a
            // missing extension, and such entries are skipped.
            String mime = SdkTransferManager.getMimeType(UriUtils.getFile(entry.getUri()));
            if (mime != null && (mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video"))) {
                paths.add(UriUtils.getRealPath(manager.context, entry.getUri()));
            }
        }
        // When no media file is found, no scan is started.
        if (!paths.isEmpty()) {
            MediaScanHelper.FileScanner.getInstance().scanFiles(manager.context, paths.toArray(new String[0]), null);
        }
    }
}
