/*
 * Builds the media store's album-art content URI for an album id by appending the id, so id 5
 * gives a path ending in /albumart/5.
 */
package com.free.music.youtube.player.nhacvang.pservices.util;

import android.content.ContentUris;
import android.net.Uri;

/**
 * The media store's album art address for an album id.
 */
public class AlbumArtUtil {
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }
}
