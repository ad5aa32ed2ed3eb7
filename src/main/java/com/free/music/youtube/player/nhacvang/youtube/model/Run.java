/*
 * Holds one text string, with a getter and no setter.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

public class Run {
    private String text;

    public String getText() {
        return text;
    }
}
