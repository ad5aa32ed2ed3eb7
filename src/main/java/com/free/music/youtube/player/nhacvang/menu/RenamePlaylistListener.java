/*
 * Dialog callback for renaming a playlist. It reads the trimmed input, rejects empty names and
 * just closes the dialog when the name is unchanged. Otherwise it renames directly, or, when
 * storage access is needed first, it stores a pending rename on the activity and requests that
 * access.
 */
package com.free.music.youtube.player.nhacvang.menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;
import com.utility.UtilsLib;

class RenamePlaylistListener implements MaterialDialog.SingleButtonCallback {
    final MediaItemActionHandler host;
    final String originalName;
    final Object playlist;

    RenamePlaylistListener(MediaItemActionHandler host, String originalName, Object playlist) {
        this.host = host;
        this.originalName = originalName;
        this.playlist = playlist;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Trimming means input such as "  Rock  " is compared and saved as "Rock", and an entry of
        // only spaces counts as empty.
        String newName = materialDialog.getInputEditText().getText().toString().trim();
        // On an empty name the dialog stays open so the user can correct the input.
        if (newName.isEmpty()) {
            AppUtils.showToast(host.context, R.string.msg_playlist_name_empty);
        } else if (newName.equals(originalName)) {
            materialDialog.dismiss();
        } else {
            if (StorageUtils.needsStorageAccess(host.context, playlist)) {
                // Outside a BaseActivity no pending action is stored and no access is requested,
                // yet the dialog still closes below.
                if (host.context instanceof BaseActivity) {
                    ((BaseActivity) host.context).setPendingAction(new SongAction(SongAction.ActionType.RENAME, playlist, newName));
                    StorageUtils.requestStorageAccess(host.context);
                }
            } else {
                host.rename(playlist, newName);
            }
            // The keyboard is hidden through the dialog's input field before the dialog is
            // dismissed.
            UtilsLib.hideKeyboard(host.context, materialDialog.getInputEditText());
            materialDialog.dismiss();
        }
    }
}
