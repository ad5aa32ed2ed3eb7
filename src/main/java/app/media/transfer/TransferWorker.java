package app.media.transfer;

import android.content.Context;
import android.net.Uri;

import app.transfer.FileStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TransferWorker is a class to communicate with the server to send / receive files.
 */
public abstract class TransferWorker {
    /**
     * ProgressListener will be notified of the transfer start, progress and end on onEvent() method.
     */
    public interface ProgressListener {
        /**
         * Called with START once before any bytes move, with PROGRESS after each chunk, and with
         * END from a finally block, so END fires even when the copy throws.
         */
        void onEvent(URL url, Uri uri, long progress, long total, int event) throws FileNotFoundException;
    }

    protected Context context;
    /**
     * Set by cancel(); throttle() checks it so a cancelled transfer stops sleeping within one 100
     * ms step.
     */
    protected AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Zero means no throttle window is open; throttle() opens one at the first chunk seen while a
     * limit is set.
     */
    private long startOffset;
    private long startTime;
    protected ProgressListener listener;
    protected long speedLimit;

    public TransferWorker(Context context) {
        this.context = context;
    }

    public final class ResponseCodeException extends IOException {
        public URL url;

        private int code;

        ResponseCodeException(int code) {
            super("response code: " + String.valueOf(code));
            this.code = code;
        }

        ResponseCodeException(int code, URL url) {
            this(code);
            this.url = url;
        }
    }

    /**
     * Returns 0 when the text does not match the pattern, so callers cannot tell a parse failure
     * from the epoch.
     */
    protected static long parseHttpDate(String http_date) {
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        Date d = null;
        try {
            d = df.parse(http_date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return d.getTime();
    }

    /**
     * Formats in GMT with a literal " GMT" suffix and the day without padding, e.g. 0 gives "Thu,
     * 1 Jan 1970 00:00:00 GMT".
     */
    protected static String formatHttpDate(long time) {
        SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(time);
        return df.format(date) + " GMT";
    }

    /**
     * Sets the transfer speed limit.
     *
     * @param speedLimit transfer speed limit by bytes per second, 0 for no limit.
     */
    public void setSpeedLimit(long speedLimit) {
        this.speedLimit = speedLimit;
    }

    /**
     * Averages speed over the whole window opened at the first chunk, so a burst is repaid later,
     * not at once. Waits at most 100 sleeps of 100 ms, about 10 s, per call.
     */
    private void throttle(long bytesSent) {
        if (speedLimit == 0) {
            // Clearing the window means a limit set later starts measuring afresh instead of
            // counting time that passed while unlimited.
            startOffset = 0;
            return;
        }
        if (startOffset == 0) {
            startTime = System.currentTimeMillis();
            startOffset = bytesSent;
        }
        for (int i = 0; i < 100 && !cancelled.get(); i++) {
            long duration = System.currentTimeMillis() - startTime;
            // Skips the check when the first chunk lands in the same millisecond, which would
            // otherwise divide by zero.
            if (duration == 0) break;
            // Integer division happens before the multiply, so under one byte per millisecond the
            // rate reads as 0. For example, 50,000 bytes over 40 ms gives 1250 * 1000 = 1,250,000
            // B/s.
            if ((bytesSent - startOffset) / duration * 1000L > speedLimit) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            break;
        }
    }

    public static final class TransferEvent {
        protected TransferEvent() {
        }

        public static final int START = 1;
        public static final int PROGRESS = 2;
        public static final int END = 3;
    }

    /**
     * Writes to path, resuming at bytesSent, or discards the bytes when path is null. Returns only
     * the bytes copied in this call, not the running total. Closes both streams, ignoring errors on
     * closing the input but not on closing the output.
     */
    protected final long copyToStream(URL url, InputStream in, Uri path, long bytesSent, long total) throws java.io.IOException {
        int bufferLen = 20 * 1024;
        OutputStream out;
        if (path != null) {
            if (!FileStore.isWritable(context, path) && !FileStore.createFile(context, path)) {
                throw new IOException("Failed to create file");
            }
            // A nonzero bytesSent opens in read-write mode so existing data is kept; the cast needs
            // the resolver to hand back a FileOutputStream.
            FileChannel channel = ((FileOutputStream) context.getContentResolver().openOutputStream(path, bytesSent > 0 ? "rw" : "w")).getChannel();
            if (bytesSent > 0) {
                // Repositions the channel explicitly so writing starts exactly at the resume
                // offset rather than at the current end of the file.
                channel.position(bytesSent);
            }
            out = new BufferedOutputStream(Channels.newOutputStream(channel), 80 * 1024);
        } else {
            out = new NullOutputStream(this);
        }
        long init = bytesSent;
        byte[] data = new byte[bufferLen];
        long count = -1;
        if (listener != null) listener.onEvent(url, path, bytesSent, total, TransferEvent.START);
        try {
            while ((count = in.read(data, 0, bufferLen)) >= 0) {
                out.write(data, 0, (int) count);
                bytesSent += count;
                if (listener != null) listener.onEvent(url, path, bytesSent, total, TransferEvent.PROGRESS);
                throttle(bytesSent);
            }
        } finally {
            if (listener != null) listener.onEvent(url, path, bytesSent, total, TransferEvent.END);
            try {
                out.close();
            } finally {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
        return bytesSent - init;
    }

    /**
     * Reads uri from bytesSent up to total into output; like copyToStream it returns only the bytes
     * copied here and closes both streams.
     */
    protected final long copyFromUri(Uri uri, long bytesSent, long total, URL url, OutputStream output) throws IOException {
        long init = bytesSent;
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // skip() may skip fewer bytes than asked, so it is repeated until the resume point; a
        // stream that ends before it fails the copy.
        for (long left = bytesSent, skipped; left > 0; left -= skipped) {
            skipped = inputStream.skip(left);
            if (skipped <= 0) {
                if (inputStream.read() < 0) throw new EOFException("Source ends before " + bytesSent);
                skipped = 1;
            }
        }
        BufferedInputStream input = new BufferedInputStream(inputStream, 80 * 1024);

        int bufferLen = 20 * 1024;
        byte[] data = new byte[bufferLen];
        long count = -1;
        if (listener != null) listener.onEvent(url, uri, bytesSent, total, TransferEvent.START);
        try {
            while (bytesSent < total && (count = input.read(data, 0, (int) Math.min(bufferLen, total - bytesSent))) >= 0) {
                output.write(data, 0, (int) count);
                bytesSent += count;
                if (listener != null) listener.onEvent(url, uri, bytesSent, total, TransferEvent.PROGRESS);
                throttle(bytesSent);
            }
        } finally {
            if (listener != null) listener.onEvent(url, uri, bytesSent, total, TransferEvent.END);
            try {
                input.close();
                output.close();
            } catch (IOException ex) {
            }
        }
        return bytesSent - init;
    }

    public void cancel() {
        cancelled.set(true);
    }

    /**
     * Subclasses perform one transfer; the ResponseCodeException they throw carries the HTTP
     * status and can carry the URL.
     */
    public abstract void upload(Uri path, long offset, long endOffset, long lastModified, URL url) throws ResponseCodeException;

    public final void setListener(ProgressListener l) {
        listener = l;
    }

    public abstract void download(URL url, Uri path, long offset) throws IOException;
}
