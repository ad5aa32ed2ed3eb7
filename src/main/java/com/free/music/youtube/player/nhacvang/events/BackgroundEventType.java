/*
 * Kinds of background event; BACKGROUND_CHANGED is the only one.
 */
package com.free.music.youtube.player.nhacvang.events;

public enum BackgroundEventType {
    BACKGROUND_CHANGED
}
