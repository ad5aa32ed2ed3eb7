/*
 * Negative-button handler for the rename dialog. It hides the soft keyboard from the dialog's
 * input field using the owner's context, then closes the dialog.
 */
package com.free.music.youtube.player.nhacvang.menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.utility.UtilsLib;

class HideKeyboardCallback implements MaterialDialog.SingleButtonCallback {
    final MediaItemActionHandler owner;

    HideKeyboardCallback(MediaItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        UtilsLib.hideKeyboard(owner.context, dialog.getInputEditText());
        // Dismissal has to be explicit because the rename dialog is built with auto dismiss turned
        // off.
        dialog.dismiss();
    }
}
