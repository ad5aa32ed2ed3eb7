/*
 * A TypeToken subclass that captures List<MusicCommand>, so Gson can build a typed list instead of
 * raw maps.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommandListType extends TypeToken<List<MusicCommand>> {
  final FetchCommandTask task;

  CommandListType(final FetchCommandTask task) {
    this.task = task;
  }
}
