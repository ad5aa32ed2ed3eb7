/*
 * Holds one album's display data (name, info text, track count and art Uri), plus a cursor id and
 * an optional database id, and can be passed between components through a Parcel. writeToParcel
 * and the protected Parcel constructor must handle the fields in the same order. CREATOR links
 * them for Android's unmarshalling.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Album model class
 */

public class Album implements Parcelable {
  /**
   * Nullable. No public constructor sets it, so it stays null until setId is called.
   */
  private Long id;
  /**
   * Id for item got from cursor
   */
  private long cursorId;
  /**
   * Name of the album
   */
  private String albumName = "";
  /**
   * Name of the artist
   */
  private String albumInfo = "";
  /**
   * Number of tracks in album
   */
  private int noOfTracks;
  /**
   * Album art uri
   */
  private Uri albumArtUri;

  /**
   * The artistName argument is stored in albumInfo, and getAlbumInfo returns it.
   */
  public Album(long cursorId, String albumName, String artistName, int noOfTracks,
      Uri albumArtUri) {
    this.cursorId = cursorId;
    this.albumName = albumName;
    this.albumInfo = artistName;
    this.noOfTracks = noOfTracks;
    this.albumArtUri = albumArtUri;
  }

  public Uri getAlbumArtUri() {
    return albumArtUri;
  }

  public String getAlbumInfo() {
    return albumInfo;
  }

  public String getAlbumName() {
    return albumName;
  }

  public long getCursorId() {
    return cursorId;
  }

  public Long getId() {
    return id;
  }

  public int getNoOfTracks() {
    return noOfTracks;
  }

  public void setAlbumArtUri(Uri albumArtUri) {
    this.albumArtUri = albumArtUri;
  }

  public void setAlbumInfo(String albumInfo) {
    this.albumInfo = albumInfo;
  }

  public void setAlbumName(String albumName) {
    this.albumName = albumName;
  }

  public void setCursorId(long cursorId) {
    this.cursorId = cursorId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setNoOfTracks(int noOfTracks) {
    this.noOfTracks = noOfTracks;
  }

  //Parcelable start
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes a flag byte before the id so that a null id survives the round trip. A 0 means no id
    // follows, and a 1 means a long follows.
    if (id == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(this.id);
    }
    dest.writeLong(this.cursorId);
    dest.writeString(this.albumName);
    dest.writeString(this.albumInfo);
    dest.writeInt(this.noOfTracks);
    // Nests the Uri's own parcel form here, and the constructor reads it back with Uri's class
    // loader.
    dest.writeParcelable(this.albumArtUri, flags);
  }

  protected Album(Parcel in) {
    // Reads the fields in exactly the order writeToParcel wrote them: the flag and optional id,
    // then cursor id, name, info, track count and art Uri.
    if (in.readByte() == 0) {
      id = null;
    } else {
      id = in.readLong();
    }
    this.cursorId = in.readLong();
    this.albumName = in.readString();
    this.albumInfo = in.readString();
    this.noOfTracks = in.readInt();
    this.albumArtUri = in.readParcelable(Uri.class.getClassLoader());
  }

  public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
    @Override
    public Album createFromParcel(Parcel source) {
      return new Album(source);
    }

    @Override
    public Album[] newArray(int size) {
      return new Album[size];
    }
  };
  //Parcelable end
}
