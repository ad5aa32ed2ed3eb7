/*
 * Callbacks a song row fires: a plain item click, which also passes its view, and onItemMoreClick,
 * both with the song and its list position.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;

public interface SongItemListener {
	void onItemClick(View view, Song song, int pos);

	void onItemMoreClick(Song song, int pos);
}
