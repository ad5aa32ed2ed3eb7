/*
 * Contract for the folder-list screen, combining BaseView and FolderListMarker; FolderFragment
 * implements it.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.list;

import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

public interface FolderListView extends BaseView, FolderListMarker {
}
