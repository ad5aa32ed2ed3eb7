/*
 * Callbacks a folder row raises for its show and info buttons, carrying the row position and
 * folder.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item;

import com.free.music.youtube.player.nhacvang.data.models.Folder;

public interface FolderActionListener {
    void onShowClick(int position, Folder folder);

    void onInfoClick(int position, Folder folder);
}
