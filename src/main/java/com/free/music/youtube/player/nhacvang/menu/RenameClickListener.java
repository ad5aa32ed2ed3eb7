/*
 * Turns a tap on a popup's rename entry into a RENAME request for the captured item, except for
 * the SendAnywhere folder.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.os.Environment;
import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class RenameClickListener implements View.OnClickListener {

  final MoreActionsPopup owner;
  final Object item;

  RenameClickListener(MoreActionsPopup owner, Object item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    owner.popupWindow.dismiss();

    //Don't let the user rename SMARTSHARE folder
    if (item instanceof Folder && ((Folder) item).getPath()
            .equalsIgnoreCase(Environment.getExternalStorageDirectory().toString() + "/SendAnywhere")) {
      // The path is compared, ignoring case, with the external storage root plus "/SendAnywhere".
      // With a root of /storage/emulated/0, the path "/storage/emulated/0/sendanywhere" matches.
      // The popup is already dismissed, so this path only shows the toast and returns.
      AppUtils.showToast(owner.context, R.string.s_cannot_rename_smartshare_folder);
      return;
    }
    owner.actionHandler.handleAction(item, SongMenuAction.RENAME);

  }
}
