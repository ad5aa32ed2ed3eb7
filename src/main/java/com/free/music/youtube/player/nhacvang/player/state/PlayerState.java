package com.free.music.youtube.player.nhacvang.player.state;

/**
 * Lifecycle states of a media player, listed roughly in the order a player moves through them from
 * creation to completion or release.
 */
public enum PlayerState {

    // State when player has just been created.
    IDLE,

    // State when player has been released.
    RELEASE,

    // State when player has encountered an error.
    ERROR,

    // State when player is initialized.
    INITIALIZED,

    // State when player is preparing.
    PREPARING,

    // State when player is prepared.
    PREPARED,

    // State when player is playing.
    STARTED,

    // State when player is paused.
    PAUSED,

    // State when player is stopped.
    STOPPED,

    // State when playback has completed.
    COMPLETED
}
