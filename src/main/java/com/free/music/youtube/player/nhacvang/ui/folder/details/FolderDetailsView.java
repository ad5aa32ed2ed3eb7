/*
 * Contract for the folder-details screen, combining the base view with the song-row callbacks;
 * FolderDetailsFragment implements it.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.details;

import com.free.music.youtube.player.nhacvang.ui.base.BaseView;
import com.free.music.youtube.player.nhacvang.ui.songs.SongItemListener;

public interface FolderDetailsView extends BaseView, SongItemListener {
}
