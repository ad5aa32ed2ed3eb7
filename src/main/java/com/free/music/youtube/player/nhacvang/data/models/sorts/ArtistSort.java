/*
 * Sort keys for artists; each constant carries a fixed string, returned unchanged by getValue.
 */
package com.free.music.youtube.player.nhacvang.data.models.sorts;

public enum ArtistSort {
    NAME("Name"), NO_OF_ALBUMS("No_of_albums"), NO_OF_TRACKS("No_of_tracks");

    protected String value;

    ArtistSort(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
