/*
 * Callbacks the presenter uses to deliver the folder list and to signal that a folder update has
 * finished.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

import java.util.List;

public interface ExcludeFoldersView extends BaseView {

    void showFolders(List<Folder> folders);

    void onFoldersExcluded();
}
