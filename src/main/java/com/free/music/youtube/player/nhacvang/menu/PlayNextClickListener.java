/*
 * Turns a tap on a popup's play-next entry into a PLAY_NEXT request. The owner's popup is
 * dismissed first, and then the captured item goes to its action handler.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

class PlayNextClickListener implements View.OnClickListener {

  final MoreActionsPopup owner;
  final Object item;

  PlayNextClickListener(MoreActionsPopup owner, Object item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    owner.popupWindow.dismiss();
    owner.actionHandler.handleAction(item, SongMenuAction.PLAY_NEXT);
  }
}
