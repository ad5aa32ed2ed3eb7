/*
 * Sort keys for albums; each constant holds a fixed string that getValue returns.
 */
package com.free.music.youtube.player.nhacvang.data.models.sorts;

public enum AlbumSort {
    NAME("Name"), NO_OF_TRACKS("No_of_tracks");

    protected String value;

    AlbumSort(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
