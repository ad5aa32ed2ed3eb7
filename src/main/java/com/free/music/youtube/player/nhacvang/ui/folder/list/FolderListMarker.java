/*
 * Empty interface that FolderListView extends; it adds no methods.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.list;

public interface FolderListMarker {
}
