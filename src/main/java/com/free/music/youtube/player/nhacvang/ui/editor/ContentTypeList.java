/*
 * Supplies the four save-type labels as a list, read from the given context's string resources.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import java.util.ArrayList;

class ContentTypeList extends ArrayList<String> {
  final FileSaveDialog dialog;

  final Context context;

  ContentTypeList(FileSaveDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
    // Insertion order fixes each label's index: music 0, alarm 1, notification 2, ringtone 3.
    add(context.getString(R.string.type_music));
    add(context.getString(R.string.type_alarm));
    add(context.getString(R.string.type_notification));
    add(context.getString(R.string.type_ringtone));
  }
}
