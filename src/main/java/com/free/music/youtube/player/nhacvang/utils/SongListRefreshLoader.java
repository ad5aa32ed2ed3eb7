package com.free.music.youtube.player.nhacvang.utils;

import c.i.d.c.a_2;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import java.util.List;

/**
 * Holds the importer for the refresh load.
 */
class SongListRefreshLoader extends a_2<List<Song>> {
    final SongDataImporter owner;

    SongListRefreshLoader(SongDataImporter owner) {
        this.owner = owner;
    }
}
