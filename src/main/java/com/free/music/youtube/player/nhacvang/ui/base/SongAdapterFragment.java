package com.free.music.youtube.player.nhacvang.ui.base;

import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.songs.SongAdapter;

/**
 * Refreshes songAdapter on each playback event except repeat and shuffle changes.
 */
public class SongAdapterFragment extends BaseFragment implements PlaybackListener {
    protected SongAdapter songAdapter;

    @Override
    public void onRepeatModeChanged() {
    }

    @Override
    public void onServiceDisconnected() {
        notifyAdapter();
    }

    @Override
    public void onPlayingMetaChanged() {
        notifyAdapter();
    }

    @Override
    public void onShuffleModeChanged() {
    }

    @Override
    public void onServiceConnected() {
        notifyAdapter();
    }

    @Override
    public void onPlayStateChanged() {
        notifyAdapter();
    }

    @Override
    public void onQueueChanged() {
        notifyAdapter();
    }

    @Override
    public void onMediaStoreChanged() {
        notifyAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Deregisters on pause, the mirror of the registration in onResume(), so a paused fragment gets
        // no events.
        if (getActivity() instanceof PlaybackActivity) {
            ((PlaybackActivity) getActivity()).removeListener(this);
        }
    }

    @Override
    public void onResume() {
        // Registers on every resume and refreshes once to catch changes missed while paused.
        // Registration happens before super.onResume() runs.
        if (getActivity() instanceof PlaybackActivity) {
            ((PlaybackActivity) getActivity()).addListener(this);
            notifyAdapter();
        }
        super.onResume();
    }

    /**
     * Safe to call before songAdapter is assigned.
     */
    private void notifyAdapter() {
        if (this.songAdapter != null) {
            this.songAdapter.notifyDataSetChanged();
        }
    }
}
