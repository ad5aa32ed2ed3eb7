/*
 * Message sent over the event bus. Its EventType is fixed when it is built, while id, name, path
 * and message are filled in afterwards through setters.
 */
package com.free.music.youtube.player.nhacvang.events;

public class EventMessage {
    private final EventType type;
    /**
     * Stays 0 until setId is called.
     */
    private long id;
    private String name, path, message;

    public EventMessage(EventType type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EventType getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(long id) {
        this.id = id;
    }
}
