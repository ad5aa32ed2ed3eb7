/*
 * Event object pairing a BackgroundEventType with extra arguments; when called with none, the
 * varargs array is empty rather than null.
 */
package com.free.music.youtube.player.nhacvang.events;

public class BackgroundEvent {
    private final BackgroundEventType type;
    private final Object[] args;

    public BackgroundEvent(BackgroundEventType type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public BackgroundEventType getType() {
        return type;
    }
}
