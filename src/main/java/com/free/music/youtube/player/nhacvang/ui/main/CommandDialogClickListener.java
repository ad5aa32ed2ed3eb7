/*
 * When the dialog button it is attached to is clicked, opens the command's newAppId through
 * AppLinkHelper using the task's context. The button index is not read, and the dialog then closes
 * on its own.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.content.DialogInterface;

import com.free.music.youtube.player.nhacvang.utils.AppLinkHelper;

class CommandDialogClickListener implements DialogInterface.OnClickListener {
  final FetchCommandTask task;

  final MusicCommand command;

  CommandDialogClickListener(final FetchCommandTask task, final MusicCommand command) {
    this.task = task;
    this.command = command;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
      AppLinkHelper.openLink(task.context, command.newAppId);
  }
}
