/*
 * Passes file paths to MediaScannerConnection through one shared FileScanner instance.
 */
package app.engine.client.core.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Hands received media files to the system media scanner. */
public final class MediaScanHelper {
    private MediaScanHelper() {
    }

    public static final class FileScanner {
        private static final FileScanner INSTANCE = new FileScanner();

        public static FileScanner getInstance() {
            return INSTANCE;
        }

        /**
         * paths and mimeTypes pair up by index; a null mimeTypes lets the scanner infer types from
         * extensions, and the null callback means no completion is reported.
         */
        public void scanFiles(Context context, String[] paths, String[] mimeTypes) {
            MediaScannerConnection.scanFile(context, paths, mimeTypes, null);
        }
    }
}
