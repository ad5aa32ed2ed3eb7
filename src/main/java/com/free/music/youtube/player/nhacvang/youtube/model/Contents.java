/*
 * Top-level holder of a SectionListRenderer; the nested model types lead from here down to each
 * video's data.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

public class Contents {
    private SectionListRenderer sectionListRenderer;

    public SectionListRenderer getSectionListRenderer() {
        return sectionListRenderer;
    }

    public void setSectionListRenderer(SectionListRenderer sectionListRenderer) {
        this.sectionListRenderer = sectionListRenderer;
    }
}
