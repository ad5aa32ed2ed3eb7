/*
 * Click handler that closes the item's action popup, then passes the item to the popup's shared
 * action handler as an add-to-favorites request.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

class AddToFavoritesListener implements View.OnClickListener {

    final Object item;
    final MoreActionsPopup menu;

    AddToFavoritesListener(MoreActionsPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        menu.actionHandler.handleAction(item, SongMenuAction.ADD_TO_FAVORITES);
    }
}
