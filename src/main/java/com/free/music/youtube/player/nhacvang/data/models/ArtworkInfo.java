/*
 * Pairs an album id with its replacement cover bitmap; both fields are final, so each change needs
 * a new instance.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.graphics.Bitmap;

/**
 * New cover for an album in the tag editor; a null artwork means the cover is removed.
 */
public class ArtworkInfo {
    public final int albumId;
    public final Bitmap artwork;

    public ArtworkInfo(int albumId, Bitmap artwork) {
        this.albumId = albumId;
        this.artwork = artwork;
    }
}
