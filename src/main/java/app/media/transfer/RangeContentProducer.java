/*
 * Writes the bytes from start to end of a content Uri into an HTTP response body for the local
 * server's GET handler. A failure cancels the owning LocalServer. The URL is always added to its
 * served list, so the waiting loop counts it either way.
 */
package app.media.transfer;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import org.apache.http.entity.ContentProducer;

final class RangeContentProducer implements ContentProducer {
    final LocalServer.ServerRequestHandler handler;
    final long start;
    final long end;
    final URL url;
    final Uri uri;

    RangeContentProducer(LocalServer.ServerRequestHandler handler, Uri uri, long start, long end, URL url) {
        this.handler = handler;
        this.uri = uri;
        this.start = start;
        this.end = end;
        this.url = url;
    }

    public final void writeTo(OutputStream outStream) {
        try {
            this.handler.server.copyFromUri(this.uri, this.start, this.end, this.url, outStream);
        } catch (IOException ex) {
            this.handler.server.cancel();
        } finally {
            this.handler.server.servedUrls.add(this.url);
        }
    }
}
