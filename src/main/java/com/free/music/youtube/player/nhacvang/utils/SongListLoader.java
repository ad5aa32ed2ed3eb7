package com.free.music.youtube.player.nhacvang.utils;

import c.i.d.c.a_2;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import java.util.List;

/**
 * Holds the importer so the loader can reach it.
 */
class SongListLoader extends a_2<List<Song>> {
    final SongDataImporter owner;

    SongListLoader(SongDataImporter owner) {
        this.owner = owner;
    }
}
