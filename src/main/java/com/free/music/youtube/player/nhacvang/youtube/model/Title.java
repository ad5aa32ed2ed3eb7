/*
 * Field-only holder filled from a parsed response; it has no logic.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

import java.util.List;

/**
 * A video's title as text runs.
 */
public class Title {
    public List<Run> runs;
}
