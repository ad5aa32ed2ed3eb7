/*
 * Keeps SDK types away from callers: listeners get TransferFile instead of the SDK's file entry,
 * and the client is used only through setOnTransferListener and start.
 */
package com.free.music.youtube.player.nhacvang.utils.sendanywheresdk;

import android.net.Uri;

import app.transfer.TransferTask;

/** A receive by key as the music app sees it: events (type, code, data) and the file being received. */
public interface SendAnywhereTransfer {

    /** type 2 = error (code 532 wrong key, 533 no download path, 515 network, ...), 100 = file progress (data a TransferFile), 1 = end (257 ok, 258 cancel, 259 failed). */
    interface OnTransferListener {
        void onTransfer(int type, int code, Object data);
    }

    void setOnTransferListener(OnTransferListener listener);

    void start();

    /** The music app's view of the SDK's file entry. */
    final class TransferFile {
        private final TransferTask.FileEntry entry;

        /**
         * Package-private, so only this package, through SendAnywhereClient, wraps entries.
         */
        TransferFile(TransferTask.FileEntry entry) {
            this.entry = entry;
        }

        public Uri getUri() {
            return entry.getUri();
        }

        public String getName() {
            return entry.getFileName();
        }

        public long getSize() {
            return entry.getSize();
        }

        /**
         * Used together with getSize to give progress: 512 bytes received of 2048 is 25 percent.
         */
        public long getTransferredSize() {
            return entry.getBytesReceived();
        }
    }
}
