/*
 * Static helpers for files and Uris: recursive delete, extension and MIME lookup, a path from a
 * Uri, and readable sizes.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/** File, path and size helpers of the transfer SDK. */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * Deletes children first because File.delete fails on a non-empty folder; failed deletes are
     * ignored, so some files may remain.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    /** Lower-case extension without the dot, or null when the name has none. */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 rejects names like .nomedia and the second test rejects a trailing dot, e.g.
        // Photo.JPG gives jpg and notes. gives null.
        return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.US) : null;
    }

    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** The file of a file: Uri, null for other Uris. */
    public static File getFile(Uri uri) {
        return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
    }

    public static String getRealPath(Context context, Uri uri) {
        File file = getFile(uri);
        return file != null ? file.getAbsolutePath() : uri.toString();
    }

    /** e.g. 1536 gives "1.5 KB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // unit is the floor of the base-1024 log, e.g. 5242880 gives 2 and prints as 5.0 MB, the
        // letter taken from KMGTPE at unit - 1.
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
