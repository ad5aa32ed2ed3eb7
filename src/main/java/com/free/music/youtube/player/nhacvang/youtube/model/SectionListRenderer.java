/*
 * Field-only holder filled from a parsed response; it has no logic.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

import java.util.List;

/**
 * The section list of the contents tree; each content wraps one item section.
 */
public class SectionListRenderer {
    public List<Content> contents;
}
