/*
 * Shows the queue in a RecyclerView built in code over PlayingAdapter. It listens to playback
 * events only while resumed, registering with the hosting PlaybackActivity in onResume and leaving
 * in onPause. Every event that can change the rows or their bold mark calls notifyDataSetChanged.
 */
package com.free.music.youtube.player.nhacvang.ui.player.fragments.playing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;
import com.free.music.youtube.player.nhacvang.ui.base.PlaybackActivity;

/**
 * The queue page of the player screen, refreshed on every playback change.
 */
public class PlayingListFragment extends BaseFragment implements PlaybackListener {
    /**
     * Created with the fragment, so a recreated view reuses the same adapter.
     */
    private final PlayingAdapter adapter = new PlayingAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PlaybackActivity) getActivity()).addListener(this);
        // Events that arrive while paused are not received, so the rows are rebound on each
        // resume.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume.
        super.onPause();
        ((PlaybackActivity) getActivity()).removeListener(this);
    }

    @Override
    public void onServiceConnected() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onServiceDisconnected() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onQueueChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayingMetaChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows show neither the play state nor the repeat mode, so these two events need no rebind.
     */
    @Override
    public void onPlayStateChanged() {
    }

    @Override
    public void onRepeatModeChanged() {
    }

    @Override
    public void onShuffleModeChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaStoreChanged() {
        adapter.notifyDataSetChanged();
    }
}
