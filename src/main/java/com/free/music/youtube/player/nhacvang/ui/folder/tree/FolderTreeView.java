/*
 * Adds no methods to BaseView; AudioFragment implements it.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

public interface FolderTreeView extends BaseView {
}
