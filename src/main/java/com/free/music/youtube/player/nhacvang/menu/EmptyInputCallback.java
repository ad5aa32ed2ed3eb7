/*
 * No-op input listener for the rename dialog's text field, so changes to the typed text trigger
 * nothing by themselves.
 */
package com.free.music.youtube.player.nhacvang.menu;

import com.afollestad.materialdialogs.MaterialDialog;

class EmptyInputCallback implements MaterialDialog.InputCallback {
    final MediaItemActionHandler owner;

    EmptyInputCallback(MediaItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        // ignore
    }
}
