/*
 * Reads the song list sorted by view count from the database helper and returns a new list with at
 * most its first 50 entries. The Context argument is not used.
 */
package com.free.music.youtube.player.nhacvang.pservices.loaders;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs of the virtual playlist -2 "most played": the 50 shown songs with the highest play
 * (view) count.
 */
public class MostPlayedSongsProvider {
    public static List<Song> getSongs(Context context) {
        List<Song> songs = DatabaseManager.getInstance().getHelper().getSongList(SongSort.VIEW, false, false);
        // Copying the subList makes the result independent of the helper's list; 12 songs give all
        // 12, and none gives an empty list.
        return new ArrayList<>(songs.subList(0, Math.min(50, songs.size())));
    }
}
