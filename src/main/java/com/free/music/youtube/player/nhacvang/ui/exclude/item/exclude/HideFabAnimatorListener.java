/*
 * Runs when the hide animation ends and sets the floating button to GONE, so the transparent
 * button stops taking taps. It reaches the button through the scroll listener's fragment.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideFabAnimatorListener extends AnimatorListenerAdapter {

    final FabScrollListener scrollListener;

    HideFabAnimatorListener(FabScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scrollListener.fragment.fab.setVisibility(View.GONE);
    }
}
