/*
 * Holds an artist's name, its two counts and a cover Uri, and lets it travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel stores values without names. CREATOR is the hook the platform
 * uses to rebuild instances from a Parcel.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Artist built from the songs of the library (not stored): counts of short tracks and of long
 * (ten minutes or more) recordings, and the cover of its first song.
 */
public class Artist implements Parcelable {
    private String artistName;
    private int noOfTracks;
    private int noOfAlbums;
    private Uri albumArtUri;

    /**
     * No argument is checked, so a null name or Uri is stored and parcelled as it is.
     */
    public Artist(String artistName, int noOfTracks, int noOfAlbums, Uri albumArtUri) {
        this.artistName = artistName;
        this.noOfTracks = noOfTracks;
        this.noOfAlbums = noOfAlbums;
        this.albumArtUri = albumArtUri;
    }

    protected Artist(Parcel in) {
        artistName = in.readString();
        noOfTracks = in.readInt();
        noOfAlbums = in.readInt();
        // The Uri class loader is passed so the platform can find Uri's CREATOR while
        // unmarshalling.
        albumArtUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getArtistName() {
        return artistName;
    }

    public int getNoOfTracks() {
        return noOfTracks;
    }

    /**
     * The two counts are the only mutable fields; the name and the cover are fixed at
     * construction.
     */
    public void setNoOfTracks(int noOfTracks) {
        this.noOfTracks = noOfTracks;
    }

    public int getNoOfAlbums() {
        return noOfAlbums;
    }

    public void setNoOfAlbums(int noOfAlbums) {
        this.noOfAlbums = noOfAlbums;
    }

    public Uri getAlbumArtUri() {
        return albumArtUri;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artistName);
        dest.writeInt(noOfTracks);
        dest.writeInt(noOfAlbums);
        dest.writeParcelable(albumArtUri, flags);
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
