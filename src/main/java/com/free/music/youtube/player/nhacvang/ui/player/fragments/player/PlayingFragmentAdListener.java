/*
 * Handles Google Mobile Ads banner callbacks with the same toggling as the Facebook listener: the
 * avatar becomes visible when loading fails and invisible once an ad loads.
 */
package com.free.music.youtube.player.nhacvang.ui.player.fragments.player;

import com.google.android.gms.ads.AdListener;

class PlayingFragmentAdListener extends AdListener {
    final PlayingPlayerFragment fragment;

    PlayingFragmentAdListener(PlayingPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // ivSongAvatar is null after the fragment unbinds, so late ad callbacks change nothing.
        if (this.fragment.ivSongAvatar != null) {
            this.fragment.ivSongAvatar.setVisibility(0);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.fragment.ivSongAvatar != null) {
            this.fragment.ivSongAvatar.setVisibility(4);
        }
    }
}
