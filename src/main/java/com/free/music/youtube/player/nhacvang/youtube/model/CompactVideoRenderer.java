/*
 * Wraps one VideoContent under the compactVideoRenderer key, as a single entry in an item
 * section's contents list.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

public class CompactVideoRenderer {
    public VideoContent compactVideoRenderer;

    public VideoContent getCompactVideoRenderer() {
        return compactVideoRenderer;
    }

    public void setCompactVideoRenderer(VideoContent compactVideoRenderer) {
        this.compactVideoRenderer = compactVideoRenderer;
    }
}
