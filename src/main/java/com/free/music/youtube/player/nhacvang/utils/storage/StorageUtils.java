/*
 * Static helpers that share no state. Every SD-card check starts from findSdCardPath, which is
 * worked out again on each call, so a card inserted or removed is picked up the next time. Deletes
 * go through FileUtils.deleteFile, which falls back to the granted tree.
 */
package com.free.music.youtube.player.nhacvang.utils.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.ui.custom.IntroductionView;
import com.utility.SharedPreference;

import java.io.File;
import java.util.Locale;

/**
 * Storage helpers: the removable SD card and the document tree granted for it, visibility of
 * folders and audio files, delete and rename on disk.
 */
public class StorageUtils {
    /**
     * Matched case-insensitively against the end of the name by isAudioName.
     */
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac", ".wma", ".amr", ".opus", ".mid"};

    /** Root of the removable SD card, or null when there is none. */
    public static String findSdCardPath(Context context) {
        // getExternalFilesDirs gives one app folder per volume, with null for a volume that is not
        // available. The first removable one wins.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getAbsolutePath();
                int end = path.indexOf("/Android/data");
                // Cutting at "/Android/data" turns /storage/1A2B-3C4D/Android/data/pkg/files into
                // /storage/1A2B-3C4D. When the path has no such part, the whole path is kept.
                return end > 0 ? path.substring(0, end) : path;
            }
        }
        return null;
    }

    public static boolean isOnSdCard(Context context, String path) {
        String sdCard = findSdCardPath(context);
        // A plain prefix test against that root. A null path, or no card, gives false.
        return sdCard != null && path != null && path.startsWith(sdCard);
    }

    /** Whether the user has granted a document tree of the SD card (see BaseActivity, request 1006). */
    public static boolean hasSdCardAccess(Context context) {
        // True once a non-empty tree URI is stored under this key.
        return !SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerTREE_URI", "").isEmpty();
    }

    /** A tree URI of a volume root ends with the encoded ':' after the volume id. */
    public static boolean isTreeUriRoot(String treeUri) {
        // For example, a tree ending in "1A2B-3C4D%3A" is a root, while one ending in
        // "1A2B-3C4D%3AMusic" is a subfolder.
        return treeUri.endsWith("%3A");
    }

    public static boolean isItemOnSdCard(Context context, Object item) {
        if (item instanceof Song) {
            return isOnSdCard(context, ((Song) item).getData());
        }
        // Anything that is neither a Song nor a Folder counts as being off the card.
        return item instanceof Folder && isOnSdCard(context, ((Folder) item).getPath());
    }

    public static boolean needsStorageAccess(Context context, Object item) {
        // True only when the item is on the card and no tree has been granted yet, which is when
        // callers need to ask for one.
        return isItemOnSdCard(context, item) && !hasSdCardAccess(context);
    }

    /** Opens the system picker for the SD card tree; the result comes back as request 1006. */
    public static void requestStorageAccess(Context context) {
        ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1006);
    }

    /** Shows the SD-card introduction over the activity; its last page opens the tree picker. */
    public static void showSdCardIntroduction(Context context) {
        ((Activity) context).addContentView(new IntroductionView(context),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Deletes a file or a whole folder. */
    public static Result deleteFile(Context context, File file) {
        // listFiles returns null for a plain file, so the recursion stops there. Children are
        // deleted first so that the folder is empty when its own turn comes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(context, child);
            }
        }
        // Only the top item's outcome is returned. A child that fails to delete shows only through
        // the folder delete failing.
        return new Result(FileUtils.deleteFile(context, file.getPath()));
    }

    /** Renames the file or folder at path to newName in the same parent folder. */
    public static Result renameFile(Context context, String newName, String path) {
        File file = new File(path);
        // The new file keeps the same parent, so this renames in place and never moves the item.
        // renameTo reports failure as false.
        return new Result(file.renameTo(new File(file.getParentFile(), newName)));
    }

    public static String formatFileSize(long size) {
        // Worked examples: 1023 gives "1023 B", 1536 gives "1.5 KB" and 5242880 gives "5.0 MB".
        // Locale.US keeps the decimal separator a dot.
        if (size < 1024) return size + " B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1f KB", size / 1024f);
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        return type != null ? type : "audio/*";
    }

    public static boolean isAudioName(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String extension : AUDIO_EXTENSIONS) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }

    public static boolean isVisibleAudioFile(File file) {
        // Hidden files and folders are excluded before the name is checked against the audio
        // extensions.
        return !file.isHidden() && file.isFile() && isAudioName(file.getName());
    }

    public static boolean isVisibleDirectory(File dir) {
        // A folder that cannot be read is treated the same as a hidden one.
        return dir.isDirectory() && !dir.isHidden() && dir.canRead();
    }

    public static boolean hasNoMediaFile(File dir) {
        // A ".nomedia" file is the Android marker that tells media scanners to skip the folder.
        return new File(dir, ".nomedia").exists();
    }
}
