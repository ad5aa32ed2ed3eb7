/*
 * BaseFragment subclass that implements every PlaybackListener callback as an empty method, so
 * subclasses such as AudioFragment override only the events they need.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;

/**
 * fragment Folder
 */

/**
 * Khai báo Class kế thừa base fragment
 */
public class FolderTreeFragment extends BaseFragment implements PlaybackListener {

    /**
     * Each callback here is empty, so an event reaching a subclass that does not override it has
     * no effect.
     */
    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onPlayingMetaChanged() {
    }

    @Override
    public void onPlayStateChanged() {
    }

    @Override
    public void onRepeatModeChanged() {
    }

    @Override
    public void onShuffleModeChanged() {
    }

    @Override
    public void onMediaStoreChanged() {
    }
}
