/*
 * Runs one queued request of a ParallelTransfer on a pool thread, using its own HttpTransfer. The
 * transfer takes the owner's context, listener and speed limit, and it stays in the owner's active
 * list while it runs so that the owner's cancel and speed changes reach it. Any IOException
 * cancels the whole batch and is added to the shared error list.
 */
package app.media.transfer;

import java.io.IOException;
import java.util.List;

final class DownloadTask implements Runnable {
    final List errors;
    final ParallelTransfer owner;
    final QueuedTransfer.TransferRequest request;

    DownloadTask(ParallelTransfer owner, QueuedTransfer.TransferRequest request, List errors) {
        this.owner = owner;
        this.request = request;
        this.errors = errors;
    }

    @Override
    public final void run() {
        // Requests still waiting when the batch is cancelled are skipped without an error.
        if (this.owner.cancelled.get()) {
            return;
        }
        try {
            HttpTransfer transfer = new HttpTransfer(this.owner.context);
            transfer.setListener(this.owner.listener);
            transfer.setSpeedLimit(this.owner.speedLimit);
            this.owner.activeTransfers.add(transfer);
            try {
                if (this.request.upload) {
                    transfer.upload(this.request.uri, this.request.offset, this.request.end, this.request.lastModified, this.request.url);
                } else {
                    transfer.download(this.request.url, this.request.uri, this.request.offset);
                }
            } finally {
                this.owner.activeTransfers.remove(transfer);
            }
        } catch (IOException ex) {
            // Cancelling first stops the sibling tasks; the owner rethrows only the first
            // exception in the list.
            this.owner.cancel();
            this.errors.add(ex);
        }
    }
}
