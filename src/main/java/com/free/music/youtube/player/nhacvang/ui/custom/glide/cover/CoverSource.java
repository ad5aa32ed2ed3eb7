/*
 * Wraps the path, either a local file or an http URL, that Glide loads covers from.
 */
package com.free.music.youtube.player.nhacvang.ui.custom.glide.cover;

public class CoverSource {

    public final String path;

    public CoverSource(String path) {
        this.path = path;
    }
}
