/*
 * Holds one PlayerState, set once in the constructor and returned unchanged by getEventType, so
 * each holder describes a single state.
 */
package com.free.music.youtube.player.nhacvang.events;

import com.free.music.youtube.player.nhacvang.player.state.PlayerState;

/**
 * Bus payload carrying a player state change.
 */
public class EventTypeHolder {
    private final PlayerState eventType;

    public EventTypeHolder(PlayerState eventType) {
        this.eventType = eventType;
    }

    public PlayerState getEventType() {
        return eventType;
    }
}
