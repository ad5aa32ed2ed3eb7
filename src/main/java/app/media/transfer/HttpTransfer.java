/*
 * Moves one file to or from a remote HTTP endpoint with OkHttp and can resume at a byte offset.
 * upload and download each build a request and pass it to executeWithRetries. That method retries
 * connection failures and 404 replies for a short time. The bytes are then streamed between the
 * content Uri and the connection through the inherited copy helpers. activeCall holds the request
 * in flight so that cancel, called from another thread, can abort it. After a download, the
 * server's Last-Modified time is copied onto the destination.
 */
package app.media.transfer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.transfer.FileStore;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RouteException;

public final class HttpTransfer extends TransferWorker {
    /**
     * Shared by all instances. A zero connect timeout means no limit, and redirects come back as
     * responses instead of being followed, so download can report the new location.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(0, TimeUnit.SECONDS).followRedirects(false).build();
    /**
     * Written by the transfer thread and read by cancel on another thread.
     */
    private Call activeCall;

    public HttpTransfer(Context context) {
        super(context);
    }

    /**
     * Tries the request up to 19 times. It retries only on connect, timeout or route failures and
     * on a 404. Any other IOException is rethrown at once, and a RuntimeException is turned into
     * an IOException. It waits 200 ms after each of the first four attempts and 1 s after each
     * later one, and it gives up once 10 s have passed since the start.
     */
    private Response executeWithRetries(Request.Builder request) {
        try {
            long now = System.currentTimeMillis();
            Response response = null;
            int i = 1;
            while (i < 20 && !this.cancelled.get()) {
                try {
                    // A new Call is built from the same builder on each attempt.
                    this.activeCall = client.newCall(request.build());
                    response = this.activeCall.execute();
                    if (response.code() != 404) {
                        return response;
                    }
                } catch (ConnectException | SocketTimeoutException | RouteException e) {
                } catch (IOException ex) {
                    throw ex;
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                    throw new IOException(ex.getMessage());
                }
                // Time since the first attempt. If every attempt fails at once, the check after
                // the fifteenth attempt sees 0.8 + 10 = 10.8 s and throws.
                long timeDiff = System.currentTimeMillis() - now;
                if (timeDiff >= 10000) {
                    throw new ConnectException("Active wait timeout");
                }
                try {
                    if (i < 5) {
                        Thread.sleep(200L);
                    } else {
                        Thread.sleep(1000L);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                i++;
            }
            // Reached on cancel or after 19 attempts. Any response held here is a 404, which
            // callers treat as unsuccessful.
            if (response != null) {
                return response;
            }
            throw new ConnectException("Active max retries exceeded");
        } catch (Throwable th) {
            // sneakyRethrow lets the checked IOExceptions above leave a method that declares none.
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final void cancel() {
        // Sets the shared cancelled flag, which stops further retries, then aborts the call in
        // flight so that a blocked execute returns.
        super.cancel();
        Call call = this.activeCall;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Sends the bytes from offset to endOffset of sourceUri as a PUT body. RangeRequestBody
     * streams the body, so each retry reads the source again.
     */
    @Override
    public final void upload(Uri sourceUri, long offset, long endOffset, long lastModified, URL url) throws TransferWorker.ResponseCodeException {
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.header("User-Agent", "paprika/1.0");
        if (lastModified > 0) {
            request.header("Last-Modified", formatHttpDate(lastModified));
        }
        // With offset 100 and endOffset 1000, this sends "bytes 100-1000/1000" with a 900-byte
        // body.
        if (offset > 0) {
            try {
                request.header("Content-Range", String.format(Locale.ENGLISH, "bytes %d-%d/%d", Long.valueOf(offset), Long.valueOf(endOffset), Long.valueOf(endOffset)));
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        MediaType mediaType = MediaType.parse("application/octet-stream");
        request.put(new RangeRequestBody(this, mediaType, endOffset, offset, sourceUri, url));
        Response response = null;
        try {
            response = executeWithRetries(request);
            if (!response.isSuccessful()) {
                throw new TransferWorker.ResponseCodeException(response.code());
            }
        } finally {
            // Closing the body gives the connection back to the shared client, and this also
            // happens when the status check throws.
            if (response != null) {
                response.body().close();
            }
        }
    }

    /**
     * Fetches url into destinationUri and asks the server to resume at offset when offset is
     * positive.
     */
    @Override
    public final void download(URL url, Uri destinationUri, long offset) throws IOException {
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.header("User-Agent", "paprika/1.0");
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        Response response = executeWithRetries(request);
        if (response == null) {
            throw new IOException("response is null.");
        }
        // The client does not follow redirects; the Location URL goes up in the exception so the
        // caller can retry there. A redirect without a Location header fails the success check
        // below.
        if (response.isRedirect()) {
            String urlString = response.header("Location");
            if (urlString != null) {
                throw new TransferWorker.ResponseCodeException(response.code(), new URL(urlString));
            }
        }
        long rangeStart = 0;
        if (!response.isSuccessful()) {
            throw new TransferWorker.ResponseCodeException(response.code());
        }
        // The write position comes from the server's Content-Range, not from the requested offset,
        // so a plain 200 reply without that header is written from byte 0.
        String rangeString = response.header("Content-Range");
        if (rangeString != null) {
            // For "bytes 100-999/1000", group 1 gives a rangeStart of 100.
            Pattern pattern = Pattern.compile("bytes (\\d+)-(\\d*).*");
            Matcher matcher = pattern.matcher(rangeString);
            if (matcher.find()) {
                try {
                    rangeStart = Long.parseLong(matcher.group(1));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    rangeStart = 0;
                }
            }
        }
        ResponseBody body = response.body();
        // An unknown or zero Content-Length leaves expectedSize at -1, which skips the size check.
        long expectedSize = -1;
        long readSize = body.contentLength();
        if (readSize > 0) {
            // Example: a rangeStart of 100 and a Content-Length of 900 mean the file should end at
            // byte 1000.
            expectedSize = rangeStart + readSize;
        }
        try {
            long transferredSize = copyToStream(url, body.byteStream(), destinationUri, rangeStart, readSize);
            if (expectedSize != -1 && expectedSize != rangeStart + transferredSize) {
                throw new IOException("Wrong transfer size.");
            }
        } finally {
            body.close();
        }
        String lastModified = response.header("Last-Modified");
        if (lastModified != null) {
            long modifiedTime = parseHttpDate(lastModified);
            // A failure to set the time is only logged; the download still counts as finished.
            if (destinationUri != null && modifiedTime > 0 && !FileStore.setLastModified(this.context, destinationUri, modifiedTime)) {
                Log.e(HttpTransfer.class.getName(), "set modified time error: " + destinationUri.getPath());
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
