/*
 * Sort options for songs; each constant holds a fixed string from getValue, and HIDE_DURATION's
 * string differs from its constant name.
 */
package com.free.music.youtube.player.nhacvang.data.models.sorts;

public enum SongSort {
    DEFAULT("Default"),
    VIEW("VIEW"),
    NAME("Name"),
    ALBUM("Album"),
    ARTIST("Artist"),
    DURATION("Duration"),
    DATE_MODIFIED("DateModified"),
    HIDE_DURATION("HideByDuration");

    protected String value;

    SongSort(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
