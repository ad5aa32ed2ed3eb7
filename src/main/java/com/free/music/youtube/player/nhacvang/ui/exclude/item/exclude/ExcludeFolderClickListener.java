/*
 * Handles the two row actions of the folder list in ExcludeFoldersFragment. The info action opens
 * a song dialog for the folder in the fragment's child fragment manager. The show action hands
 * that one folder to the fragment's presenter.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import android.support.v4.app.Fragment;

import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.ui.exclude.SongsIncludeExclueFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.FolderActionListener;

import java.util.ArrayList;
import java.util.List;

class ExcludeFolderClickListener implements FolderActionListener {

    final ExcludeFoldersFragment fragment;

    ExcludeFolderClickListener(ExcludeFoldersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoClick(int position, Folder folder) {

        // Any earlier fragment tagged "dialog" is removed first, so repeated taps leave at most
        // one dialog under that tag.
        Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragment.getChildFragmentManager().beginTransaction().remove(prev).commit();
        }
        SongsIncludeExclueFragment.newInstance(
                folder).show(fragment.getChildFragmentManager(), "dialog");

    }

    @Override
    public void onShowClick(int position, Folder folder) {

        // The presenter takes a list, so the single folder is wrapped; the adapter's selection is
        // not touched on this path.
        List<Folder> folders = new ArrayList<>();
        folders.add(folder);
        fragment.presenter.excludeFolders(folders);
    }
}
