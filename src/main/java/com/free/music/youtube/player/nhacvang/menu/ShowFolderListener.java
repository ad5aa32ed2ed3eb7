/*
 * Handles the remove-from-blacklist row for a Folder, undoing HideFolderListener: closes the
 * popup, removes every stored copy of the folder's path from ExcludedFolderPrefs, clears the
 * folder's excluded flag in the database helper, and toasts the quoted name with a localized
 * message.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class ShowFolderListener implements View.OnClickListener {

    final Object item;
    final MoreActionsPopup menu;

    ShowFolderListener(MoreActionsPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        // MoreActionsPopup attaches this listener only for a Folder that the database helper
        // reports as excluded, so the cast holds.
        Folder folder = (Folder) item;
        ExcludedFolderPrefs.removeExcludedFolder(menu.context, folder.getPath());
        DatabaseManager.getInstance().getHelper().excludeFolder(folder, false);
        String content = "'" + folder.getName() + "' " + LocaleContextWrapper.applyDefaultLanguage(menu.context).getString(R.string.txt_show_folder);
        AppUtils.showToast(menu.context, content);
    }
}
