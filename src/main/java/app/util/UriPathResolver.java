/*
 * Gives the upload code a file: Uri for any input, copying content Uris into a cache folder first.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/** Turns a file or content Uri into a local file Uri that the upload can read by path. */
public final class UriPathResolver {
    private UriPathResolver() {
    }

    /**
     * A file Uri is returned as it is; a content Uri is copied into cacheDir under its display name (or name when
     * given). The file name goes into nameOut. Returns null when the copy fails or is cancelled.
     */
    public static Uri resolveOrCopyFile(Context context, Uri uri, File cacheDir, String name, StringBuilder nameOut, AtomicBoolean cancel) {
        if ("file".equals(uri.getScheme())) {
            nameOut.append(name != null ? name : new File(uri.getPath()).getName());
            return uri;
        }
        if (name == null) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // Uses the provider's display name, or the Uri's last path segment when the
                // provider returns no row.
                name = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getLastPathSegment();
            }
        }
        // Only the last name part is kept, so a name like a/b.txt lands as b.txt directly in
        // cacheDir; a file of the same name there is overwritten.
        File target = new File(cacheDir, new File(name).getName());
        cacheDir.mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                // Cancellation is checked once per 64 KB chunk, so a chunk already read is dropped
                // rather than written.
                if (cancel != null && cancel.get()) throw new IOException("cancelled");
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // The partial copy is removed and nameOut stays untouched on failure or cancel.
            target.delete();
            return null;
        }
        // nameOut is appended to, not cleared, so any text already in it stays in front of the
        // name.
        nameOut.append(target.getName());
        return Uri.fromFile(target);
    }
}
