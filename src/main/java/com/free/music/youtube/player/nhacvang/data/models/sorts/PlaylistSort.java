/*
 * Sort keys for playlists; each constant carries a fixed string, returned unchanged by getValue.
 */
package com.free.music.youtube.player.nhacvang.data.models.sorts;

public enum PlaylistSort {
    NAME("Name"), DATE_ADDED("DateAdded"), DATE_MODIFIED("DateModified");

    protected String value;

    PlaylistSort(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
