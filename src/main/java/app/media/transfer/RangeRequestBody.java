/*
 * An OkHttp request body that streams the bytes from start to end of a content Uri for an upload
 * PUT. Its stated length is end minus start, so 100 to 1000 sends 900 bytes.
 */
package app.media.transfer;

import android.net.Uri;

import java.io.IOException;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

final class RangeRequestBody extends RequestBody {
    final MediaType contentType;
    final long start;
    final long end;
    final HttpTransfer transfer;
    final Uri uri;
    final URL url;

    /**
     * Note the argument order: end comes before start.
     */
    RangeRequestBody(HttpTransfer httpTransfer, MediaType mediaType, long end, long start, Uri uri, URL url) {
        super();
        this.transfer = httpTransfer;
        this.contentType = mediaType;
        this.end = end;
        this.start = start;
        this.uri = uri;
        this.url = url;
    }

    public final long contentLength() {
        return this.end - this.start;
    }

    public final MediaType contentType() {
        return this.contentType;
    }

    /**
     * Reads the source again on every call, so a retried request sends the same bytes again.
     */
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        this.transfer.copyFromUri(this.uri, this.start, this.end, this.url, bufferedSink.outputStream());
    }
}
