package com.free.music.youtube.player.nhacvang.data.local.dao;

import android.net.Uri;

import f.a.a.b.a_2;

public class UriConverter implements a_2<Uri, String> {

  @Override
  public Uri convertToEntityProperty(String databaseValue) {
    // Reads the stored column text back as a Uri.
    return Uri.parse(databaseValue);
  }

  @Override
  public String convertToDatabaseValue(Uri entityProperty) {
    // A null Uri throws here, so the entity must hold a non-null Uri when it is saved.
    return entityProperty.toString();
  }
}
