/*
 * Groups a song list into Artist entries by splitting each song's artist text on commas, keeping
 * one entry per distinct name whose counts addToExistingArtist bumps for repeat names. The work
 * runs inside an Observable that emits one list and completes, so nothing is computed until it is
 * subscribed.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.ContentUris;
import android.net.Uri;

import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ArtistLoader {

    /**
     * Emits an empty list when songs is null or empty; a song whose processing throws is logged
     * and skipped, and the rest still count.
     */
    public static Observable<List<Artist>> loadArtists(List<Song> songs) {
        return Observable.create((ObservableOnSubscribe<List<Artist>>) emitter -> {
            List<Artist> artistList = new ArrayList<>();
            List<String> listIds = new ArrayList<>();
            if (songs != null && songs.size() > 0) {
                Uri artUri = Uri.parse("content://media/external/audio/albumart");
                for (Song s : songs) {
                    try {
                        // String.valueOf turns a null name into the text "null", which then
                        // becomes an artist key like any other.
                        String artistName = String.valueOf(s.artistName);
                        // Example: "A, B" splits to "A" and " B"; keys are not trimmed, so " B"
                        // and "B" end up as separate artists.
                        String[] listArtist = artistName.split(",");
                        for (String str : listArtist) {

                            if (str == null || str.trim().equals("")) {
                                continue;
                            }
                            String key = String.valueOf(str);
                            // A match needs nothing more here, since addToExistingArtist has
                            // already bumped its count.
                            if (addToExistingArtist(key, artistList, s)) {

                            } else {
                                // The album id is appended to the album-art base URI, so the first
                                // song seen for an artist decides its picture.
                                Uri uri = ContentUris.withAppendedId(artUri, s.albumId);
                                // songs of ten minutes or longer count as albums
                                if (s.getDuration() >= 600000L) {
                                    artistList.add(new Artist(key, 0, 1, uri));
                                } else {
                                    artistList.add(new Artist(key, 1, 0, uri));
                                }
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.loge(e);
                    }
                }

            }
            emitter.onNext(artistList);
            emitter.onComplete();
        });
    }


    /**
     * Linear scan that stops at the first Artist whose name equals key exactly, bumps one of its
     * two counts by the same duration test the loader uses, and returns true; returns false for a
     * null or empty key, an empty list or no match.
     */
    public static boolean addToExistingArtist(String key, List<Artist> artistList, Song s) {
        if (key == null || key.isEmpty() || artistList.isEmpty()) {
            return false;
        }
        for (Artist artist : artistList) {
            if (artist == null) {
                continue;
            }
            try {
                if (artist.getArtistName() != null && artist.getArtistName().equals(key)) {
                    if (s.getDuration() >= 600000L) {
                        artist.setNoOfAlbums(artist.getNoOfAlbums() + 1);
                    } else {
                        artist.setNoOfTracks(artist.getNoOfTracks() + 1);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
