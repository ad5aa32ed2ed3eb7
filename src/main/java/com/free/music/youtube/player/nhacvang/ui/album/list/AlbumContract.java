/*
 * Empty marker interface with no methods, extended by AlbumView.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

public interface AlbumContract {
}
