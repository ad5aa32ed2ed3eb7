/*
 * Runs when the show animation ends and sets the floating button to VISIBLE, undoing the GONE set
 * by the hide listener. It reaches the button through the scroll listener's fragment.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowFabAnimatorListener extends AnimatorListenerAdapter {

    final FabScrollListener scrollListener;

    ShowFabAnimatorListener(FabScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scrollListener.fragment.fab.setVisibility(View.VISIBLE);
    }
}
