/*
 * Gson TypeToken subclass capturing List<Song> for JSON deserialization, like SongListLoader, and
 * likewise holding its owning SongDataImporter.
 */
package com.free.music.youtube.player.nhacvang.utils;

import com.google.gson.reflect.TypeToken;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import java.util.List;

class SongListRefreshLoader extends TypeToken<List<Song>> {
    final SongDataImporter owner;

    SongListRefreshLoader(SongDataImporter owner) {
        this.owner = owner;
    }
}
