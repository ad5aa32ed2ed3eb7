/*
 * Lets greenDAO store Uri entity properties as their string form in a column, and parses them back
 * into Uri objects when rows load.
 */
package com.free.music.youtube.player.nhacvang.data.local.dao;

import android.net.Uri;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UriConverter implements PropertyConverter<Uri, String> {

  @Override
  public Uri convertToEntityProperty(String databaseValue) {
    return Uri.parse(databaseValue);
  }

  @Override
  public String convertToDatabaseValue(Uri entityProperty) {
    return entityProperty.toString();
  }
}
