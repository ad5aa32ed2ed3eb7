/*
 * Declares no methods; AudioFragment implements it as a bare marker type.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

public interface FolderTreeCallback {
}
