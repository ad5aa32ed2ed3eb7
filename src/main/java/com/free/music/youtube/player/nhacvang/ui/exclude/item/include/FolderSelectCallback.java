/*
 * Handles the per-row actions of the include-folder list for IncludeFoldersFragment. An info tap
 * opens a song dialog for the folder. A show tap sends that one folder to the fragment's presenter
 * to be excluded.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.include;

import android.support.v4.app.Fragment;

import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.exclude.SongsIncludeExclueFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.FolderActionListener;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

class FolderSelectCallback implements FolderActionListener {

    final IncludeFoldersFragment fragment;
    FolderSelectCallback(IncludeFoldersFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onInfoClick(int position, Folder folder) {
        // An empty folder only gets a toast. Otherwise, any dialog already held under the "dialog"
        // tag in the child fragment manager is removed before the new one is shown with that same
        // tag.
        if (folder.getSongList().size() > 0) {
            Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fragment.getChildFragmentManager().beginTransaction().remove(prev).commit();
            }
            SongsIncludeExclueFragment.newInstance(folder).show(fragment.getChildFragmentManager(), "dialog");
        } else {
            AppUtils.showToast(fragment.getActivity(), R.string.no_song_folder);
        }
    }
    @Override
    public void onShowClick(int position, Folder folder) {
        // excludeFolders takes a list, so the single folder is wrapped in one. This reads the
        // fragment's presenter field, which is only set once the fragment's onCreate has run.
        List<Folder> folders = new ArrayList<>();
        folders.add(folder);
        fragment.presenter.excludeFolders(folders);
    
    }
}
