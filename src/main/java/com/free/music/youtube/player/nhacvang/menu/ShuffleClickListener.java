/*
 * Turns a tap on a popup's shuffle entry into a SHUFFLE_ALL request. The owner's popup is
 * dismissed first, and then the captured item goes to its action handler.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

class ShuffleClickListener implements View.OnClickListener {

  final MoreActionsPopup owner;
  final Object item;

  ShuffleClickListener(MoreActionsPopup owner, Object item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    owner.popupWindow.dismiss();
    owner.actionHandler.handleAction(item, SongMenuAction.SHUFFLE_ALL);
  }
}
