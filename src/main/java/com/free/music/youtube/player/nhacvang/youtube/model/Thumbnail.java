/*
 * Field-only holder filled from a parsed response; it holds one URL.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

/**
 * A video's thumbnail image.
 */
public class Thumbnail {
    public String url;
}
