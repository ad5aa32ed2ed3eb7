/*
 * Contract for a player engine: load a data source, start, pause, seek, set volume, fade out,
 * report position and duration, release. Two callbacks tell the owner when a track ends or moves
 * to the next.
 */
package com.free.music.youtube.player.nhacvang.pservices.playback;

/**
 * The player engine MusicService drives; MusicPlayer is the MediaPlayer implementation.
 */
public interface Playback {
    int getAudioSessionId();

    boolean isInitialized();

    boolean isPlaying();

    boolean pause();

    int position();

    boolean setVolume(float vol);

    boolean start();

    boolean setDataSource(String path);

    void startFadeOut();

    int getDuration();

    void setListener(PlaybackCallbacks listener);

    void release();

    int seekTo(int whereto);

    interface PlaybackCallbacks {
        void onTrackWentToNext();

        void onTrackEnded();
    }
}
