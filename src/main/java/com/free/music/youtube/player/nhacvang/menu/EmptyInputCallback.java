package com.free.music.youtube.player.nhacvang.menu;

import c.a.a.m;

/**
 * Input callback for the rename dialog; typed text is read when the positive button is pressed
 * instead.
 */
class EmptyInputCallback implements m.d_2 {
    final MediaItemActionHandler owner;

    EmptyInputCallback(MediaItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a(m dialog, CharSequence input) {
        // ignore
    }
}
