/*
 * Maps each Uri to a java.io.File through its path and runs the file operation on it; many methods
 * report failure as false, 0 or -1 instead of throwing.
 */
package app.transfer;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * File operations on the Uris the transfer code passes around. Files are addressed by file: Uris;
 * for other Uris only the size is read, through the content resolver.
 */
public final class FileStore {
    private FileStore() {
    }

    private static File file(Uri uri) {
        // A null Uri or a Uri without a path gives null, which most callers below turn into false,
        // 0 or -1.
        return uri == null || uri.getPath() == null ? null : new File(uri.getPath());
    }

    public static boolean exists(Context context, Uri uri) {
        File f = file(uri);
        return f != null && f.exists();
    }

    public static boolean isWritable(Context context, Uri uri) {
        File f = file(uri);
        return f != null && f.isFile() && f.canWrite();
    }

    public static boolean createFile(Context context, Uri uri) {
        try {
            File f = file(uri);
            // True when the file was just created or already exists as a regular file; an existing
            // folder or an IO error gives false.
            return f != null && (f.createNewFile() || f.isFile());
        } catch (IOException e) {
            return false;
        }
    }

    public static long getSize(Context context, Uri uri) {
        // Non-file Uris go through the content resolver; a missing descriptor, an error or an
        // unknown length all come back as -1.
        if (!"file".equals(uri.getScheme())) {
            try (android.content.res.AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
                return fd == null ? -1 : fd.getLength();
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
        // File.length gives 0 for a missing file, so 0 here does not prove the file is empty.
        return file(uri).length();
    }

    public static long getLastModified(Context context, Uri uri) {
        File f = file(uri);
        return f == null ? 0 : f.lastModified();
    }

    public static boolean setLastModified(Context context, Uri uri, long time) {
        File f = file(uri);
        return f != null && f.setLastModified(time);
    }

    public static Uri resolveChild(Context context, Uri dir, String name) {
        return Uri.fromFile(new File(file(dir), name));
    }

    public static Uri getParent(Context context, Uri uri) {
        return Uri.fromFile(file(uri).getParentFile());
    }

    public static String getName(Context context, Uri uri) {
        return file(uri).getName();
    }

    public static boolean mkdirs(Context context, Uri uri) {
        return file(uri).mkdirs();
    }

    public static boolean delete(Context context, Uri uri) {
        File f = file(uri);
        return f != null && f.delete();
    }

    /** Renames within the same folder. */
    public static boolean rename(Context context, Uri uri, String newName) {
        File f = file(uri);
        return f != null && f.renameTo(new File(f.getParentFile(), newName));
    }

    /** Usable bytes on the volume of the Uri, -1 when unknown. */
    public static long getFreeSpace(Context context, Uri uri) {
        File f = file(uri);
        while (f != null && !f.exists()) f = f.getParentFile();
        return f == null ? -1 : f.getUsableSpace();
    }
}
