/*
 * Callbacks for a screen that needs to know when the music service binds or unbinds, and when the
 * queue, track, play state, repeat, shuffle or library data change.
 */
package com.free.music.youtube.player.nhacvang.pservices;

/**
 * Receives the music service connection and the six change broadcasts, fanned out by
 * PlaybackActivity.
 */
public interface PlaybackListener {
    void onServiceConnected();

    void onServiceDisconnected();

    void onQueueChanged();

    void onPlayingMetaChanged();

    void onPlayStateChanged();

    void onRepeatModeChanged();

    void onShuffleModeChanged();

    void onMediaStoreChanged();
}
