/*
 * View contract for the album screen, combining BaseView with AlbumContract.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

public interface AlbumView extends BaseView, AlbumContract {

}
