/*
 * Gson TypeToken subclass that captures the generic type List<Song>, letting Gson read a JSON
 * array as songs; it also keeps a reference to the owning SongDataImporter.
 */
package com.free.music.youtube.player.nhacvang.utils;

import com.google.gson.reflect.TypeToken;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import java.util.List;

class SongListLoader extends TypeToken<List<Song>> {
    final SongDataImporter owner;

    SongListLoader(SongDataImporter owner) {
        this.owner = owner;
    }
}
