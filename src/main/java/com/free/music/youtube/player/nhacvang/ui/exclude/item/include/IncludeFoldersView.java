/*
 * View contract that IncludeFoldersPresenter calls on the main thread with loaded folders or after
 * folders are hidden.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.include;

import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

import java.util.List;

public interface IncludeFoldersView extends BaseView {
    void showFolders(List<Folder> folders);
    void onFoldersHidden();
}
