/*
 * Handles the Facebook Audience Network medium-banner callbacks for the playing screen, showing
 * the song avatar when the ad fails and hiding it when the ad loads.
 */
package com.free.music.youtube.player.nhacvang.ui.player.fragments.player;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener {
    final PlayingPlayerFragment fragment;

    BannerAdListener(PlayingPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Visibility 0 is View.VISIBLE; the null check covers callbacks that arrive after the
        // fragment's views were unbound.
        Log.i("PlayingPlayerFragment", "initMediumBanner onError " + adError.getErrorMessage() + adError.getErrorCode());
        if (this.fragment.ivSongAvatar != null) {
            this.fragment.ivSongAvatar.setVisibility(0);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Visibility 4 is View.INVISIBLE, which keeps the avatar's layout space, unlike GONE.
        if (this.fragment.ivSongAvatar != null) {
            this.fragment.ivSongAvatar.setVisibility(4);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
