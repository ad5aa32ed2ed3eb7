package com.free.music.youtube.player.nhacvang.events;

import com.free.music.youtube.player.nhacvang.player.state.PlayerState;

/**
 * Always throws a NullPointerException; the method never returns a value.
 */
public class EventTypeHolder {
    public PlayerState getEventType() {
        throw null;
    }
}
