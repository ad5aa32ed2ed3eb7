/*
 * Turns upload and download into queue operations. Each call only records a TransferRequest, and
 * execute later hands the whole list to the subclass's transferAll, which runs them either as
 * active HTTP transfers or through the local server. The list is cleared after every run, whether
 * it succeeded or failed.
 */
package app.media.transfer;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class QueuedTransfer extends TransferWorker {
    protected final List<TransferRequest> requests;

    protected abstract void transferAll(int jobs) throws IOException;

    public QueuedTransfer(Context context) {
        super(context);
        this.requests = new ArrayList<>();
    }

    @Override
    public final void upload(Uri destinationUri, long offset, long endOffset, long lastModified, URL url) {
        // Arguments are stored as given; destinationUri becomes the request's uri.
        this.requests.add(new TransferRequest(url, destinationUri, offset, endOffset, lastModified));
    }

    @Override
    public final void download(URL url, Uri destinationUri, long offset) {
        this.requests.add(new TransferRequest(url, destinationUri, offset));
    }

    public final void execute(int jobs) throws IOException {
        try {
            transferAll(jobs);
        } finally {
            synchronized (this.requests) {
                // Locks the list because the local server's request handler iterates it under the
                // same lock.
                this.requests.clear();
            }
        }
    }

    protected final class TransferRequest {
        /**
         * Shows which constructor made the request, which decides whether it runs as a PUT or a
         * GET.
         */
        boolean upload;
        URL url;
        Uri uri;
        long offset = 0;
        /**
         * end and lastModified stay 0 for downloads.
         */
        long end = 0;
        long lastModified = 0;

        public TransferRequest(URL url, Uri uri, long offset) {
            this.upload = false;
            this.url = url;
            this.uri = uri;
            this.offset = offset;
        }

        public TransferRequest(URL url, Uri uri, long startOffset, long endOffset, long lastModified) {
            this.upload = true;
            this.url = url;
            this.uri = uri;
            this.offset = startOffset;
            this.end = endOffset;
            this.lastModified = lastModified;
        }
    }
}
