/*
 * Moves image bytes over HttpURLConnection or the content resolver: GET and Uri reads return the
 * whole body in memory, and the PUT variant uploads JPEG bytes and checks the status.
 */
package app.transfer.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reads thumbnail and profile images, and puts a thumbnail to the URL the server gives. */
public final class ImageDownloader {
    private ImageDownloader() {
    }

    public static byte[] download(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // getInputStream throws IOException on an error status such as 404, so only a
            // successful body is returned; the connection is released either way.
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /** Returns null when there is no Uri or it cannot be read. */
    public static byte[] download(Context context, Uri uri) {
        if (uri == null) return null;
        try {
            return readAll(context.getContentResolver().openInputStream(uri));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static void download(URL url, byte[] data) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "image/jpeg");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // Any status outside 200 to 299 fails, e.g. 403 throws IOException with the message
            // "HTTP 403".
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads 8 KB at a time until end of stream, holding the whole body in memory; the
            // stream is closed even when reading fails.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
