/*
 * Holds the list of CompactVideoRenderer entries, each wrapping one VideoContent; the list stays
 * null until set.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

import java.util.List;

public class ItemSectionRenderer {
    public List<CompactVideoRenderer> contents;

    public List<CompactVideoRenderer> getContents() {
        return contents;
    }

    public void setContents(List<CompactVideoRenderer> contents) {
        this.contents = contents;
    }
}
