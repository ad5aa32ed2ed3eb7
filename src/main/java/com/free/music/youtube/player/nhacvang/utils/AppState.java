/*
 * Holds a global switch for player-page ads and a helper that starts an interstitial load.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AppState {
    /**
     * When true the player page shows no ads.
     */
    public static boolean adsDisabled = false;

    /**
     * Starts loading an AdMob interstitial for the given id; the listener hears the result.
     */
    public static InterstitialAd loadAdMobInterstitial(Context context, AdListener listener, String adUnitId) {
        // loadAd only starts the request. The returned ad is not ready yet, so the caller must
        // wait for the listener's onAdLoaded before showing it.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
