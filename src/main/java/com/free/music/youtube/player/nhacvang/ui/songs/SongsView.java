/*
 * Contract the presenter drives: showSongs for full or filtered lists, showEmpty, and the row
 * callbacks inherited from SongItemListener.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

import java.util.List;

public interface SongsView extends BaseView, SongItemListener {

	void showSongs(List<Song> songs);

	void showEmpty();

}
