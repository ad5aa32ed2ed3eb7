/*
 * Inserts and removes album-art rows through the content resolver, and creates temporary files to
 * hold artwork images before they are stored.
 */
package com.free.music.youtube.player.nhacvang.pservices.time;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Album artwork in the media store, as written by the tag editor.
 */
public class AlbumArtStorage {
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public static File getTempFile() throws IOException {
        // The file gets a generated name in the default temp directory; nothing here deletes it.
        return File.createTempFile("artwork", ".png");
    }

    /** Points the album's artwork at the image file, replacing any earlier one. */
    public static void saveArtwork(Context context, long albumId, String path) {
        // Deleting first means saving twice for one album does not leave two rows added by this
        // code.
        deleteArtwork(context, albumId);
        ContentValues values = new ContentValues();
        values.put("album_id", albumId);
        values.put("_data", path);
        context.getContentResolver().insert(ALBUM_ART, values);
    }

    public static void deleteArtwork(Context context, long albumId) {
        context.getContentResolver().delete(ContentUris.withAppendedId(ALBUM_ART, albumId), null, null);
    }
}
