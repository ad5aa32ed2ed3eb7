/*
 * Animates the fragment's floating button out of view and back when HideOnScrollListener reports
 * scrolling. Hiding slides it down by its own height while fading to transparent; showing returns
 * it to offset 0 at full opacity. Each animation lasts 300 ms, and its end listener sets the final
 * visibility.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import com.free.music.youtube.player.nhacvang.ui.custom.HideOnScrollListener;

class FabScrollListener extends HideOnScrollListener {

    final ExcludeFoldersFragment fragment;

    FabScrollListener(ExcludeFoldersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hideFab() {
        // The height is read when hiding starts, so the slide distance matches the button's
        // current size.
        fragment.fab.animate()
                .translationY(fragment.fab.getHeight())
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new HideFabAnimatorListener(this));
    }

    @Override
    public void showFab() {
        fragment.fab.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new ShowFabAnimatorListener(this));
    }
}
