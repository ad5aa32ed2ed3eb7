/*
 * Holds the state of one song search: context, query text, a result cap, the songs gathered and a
 * loading flag, with a duplicate check on songs.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import java.util.ArrayList;
import java.util.List;

public class SearchState {
    public Context context;
    public int limit = 1000;
    public String query = "";
    public List<Song> songs = new ArrayList<>();
    boolean loading = false;

    public SearchState(Context context) {
        this.context = context;
    }

    /**
     * Returns false if either argument is null; otherwise scans in order and stops at the first
     * song whose YouTube video id equals the searched song's.
     */
    public boolean containsSong(Song search, List<Song> songs) {
        boolean isFound = false;
        if (songs == null || search == null) return isFound;
        for (Song song : songs) {
            if (song.getYoutubeVideoId().equals(search.getYoutubeVideoId())) {
                isFound = true;
                break;
            }
        }
        return isFound;
    }
}
