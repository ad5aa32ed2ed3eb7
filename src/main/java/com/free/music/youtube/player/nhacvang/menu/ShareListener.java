/*
 * Click handler that closes the item's action popup, then passes the item to the popup's shared
 * action handler as a share request.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

class ShareListener implements View.OnClickListener {

    final Object item;
    final MoreActionsPopup menu;

    ShareListener(MoreActionsPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        menu.actionHandler.handleAction(item, SongMenuAction.SHARE);
    }
}
