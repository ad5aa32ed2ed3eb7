package com.free.music.youtube.player.nhacvang.ui.main;

import c.i.d.c.a_2;

import java.util.List;

/**
 * Captures the generic type List of MusicCommand so the list can be parsed with its element type.
 */
class CommandListType extends a_2<List<MusicCommand>> {
  final FetchCommandTask task;

  CommandListType(final FetchCommandTask task) {
    this.task = task;
  }
}
