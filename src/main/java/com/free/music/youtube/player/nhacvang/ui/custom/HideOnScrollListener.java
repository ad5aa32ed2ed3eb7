/*
 * Turns the sign of each vertical scroll step into a single hide or show call. A subclass supplies
 * hideFab and showFab, and the hidden flag makes each fire once per change of direction.
 */
package com.free.music.youtube.player.nhacvang.ui.custom;

import android.support.v7.widget.RecyclerView;

/**
 * Hides the floating button while the list scrolls down and shows it again when it scrolls up.
 */
public abstract class HideOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Remembers the last call made, so further steps in the same direction call nothing; it starts
     * false, as if shown.
     */
    private boolean hidden;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !hidden) {
            hidden = true;
            hideFab();
        } else if (dy < 0 && hidden) {
            hidden = false;
            showFab();
        }
    }

    public abstract void hideFab();

    public abstract void showFab();
}
