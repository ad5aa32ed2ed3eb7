/*
 * Records one play of a song as a song id and a play time, and passes that record between Android
 * components through a Parcel. Both longs are written and read in the same order, song id first
 * and then time. The no-argument constructor leaves both values at zero.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * History item model which holds the essential fields required
 */
public class History implements Parcelable {

  private long songId;
  private long timePlayed;

  /**
   * Must read in the order that writeToParcel writes: songId first, then timePlayed.
   */
  protected History(Parcel in) {
    songId = in.readLong();
    timePlayed = in.readLong();
  }

  public long getSongId() {
    return songId;
  }

  public long getTimePlayed() {
    return timePlayed;
  }

  public void setSongId(long songId) {
    this.songId = songId;
  }

  public void setTimePlayed(long timePlayed) {
    this.timePlayed = timePlayed;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(songId);
    dest.writeLong(timePlayed);
  }

  public static final Creator<History> CREATOR = new Creator<History>() {
    @Override
    public History createFromParcel(Parcel in) {
      return new History(in);
    }

    @Override
    public History[] newArray(int size) {
      return new History[size];
    }
  };

  public History(long songId, long timePlayed) {
    this.songId = songId;
    this.timePlayed = timePlayed;
  }

  public History() {
  }
}
