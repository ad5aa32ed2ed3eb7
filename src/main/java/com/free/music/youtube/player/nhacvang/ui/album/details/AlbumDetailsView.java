/*
 * Contract for the album-detail screen, combining the base view type with the song-row tap
 * callbacks.
 */
package com.free.music.youtube.player.nhacvang.ui.album.details;

import com.free.music.youtube.player.nhacvang.ui.base.BaseView;
import com.free.music.youtube.player.nhacvang.ui.songs.SongItemListener;

public interface AlbumDetailsView extends BaseView, SongItemListener{

}
