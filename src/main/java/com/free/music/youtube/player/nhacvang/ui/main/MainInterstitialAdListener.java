/*
 * Handles the activity's Facebook interstitial events using the same activity flags as the Google
 * listener. Dismissing a splash ad hides the progress view and continues startup. An error is
 * logged and the interstitial reference cleared. Load, click and impression events do nothing.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class MainInterstitialAdListener implements InterstitialAdListener {

    final MainActivity activity;

    MainInterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (activity.splashAdShown) {
            activity.splashAdShown = false;
            activity.mProgressLoading.setVisibility(View.GONE);
            activity.proceedAfterAd();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e(activity.logTag, "Interstitial ad failed to load: " + error.getErrorMessage() + error.getErrorCode());
        activity.facebookInterstitial = null;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Here the exit dialog opens when the ad is displayed, whereas the Google listener opens
        // it on load.
        if (activity.exitAdShown) {
            activity.exitAdShown = false;
            activity.showExitDialog();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
