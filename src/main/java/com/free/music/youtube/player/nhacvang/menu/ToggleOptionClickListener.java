/*
 * Flips the popup's shared ascending flag, shows the new value on the given checkbox, saves it
 * under the key, posts a sort event for that same key and closes the popup. For example, true
 * becomes false and the box is unchecked.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;
import android.widget.CheckBox;

class ToggleOptionClickListener implements View.OnClickListener {
    final SortPopupMenu dialog;
    final CheckBox checkBox;
    final String key;

    ToggleOptionClickListener(SortPopupMenu dialog, CheckBox checkBox, String key) {
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        dialog.ascending = !dialog.ascending;
        checkBox.setChecked(dialog.ascending);
        dialog.saveAscendingForTab(key, dialog.ascending);
        dialog.sortEventPublisher.postSortByFragmentTag(key);
        dialog.popupWindow.dismiss();
    }
}
