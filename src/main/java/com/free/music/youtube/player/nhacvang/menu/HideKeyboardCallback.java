package com.free.music.youtube.player.nhacvang.menu;

import c.a.a.c_2;
import c.a.a.m;

import com.utility.UtilsLib;

/**
 * Cancel handler for a dialog: hides the soft keyboard from the dialog's view before dismissing.
 */
class HideKeyboardCallback implements m.j {
    final MediaItemActionHandler owner;

    HideKeyboardCallback(MediaItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a(m dialog, c_2 which) {
        // Runs before dismiss so the dialog's view is still attached when the keyboard is hidden.
        UtilsLib.hideKeyboard(owner.context, dialog.f());
        dialog.dismiss();
    }
}
