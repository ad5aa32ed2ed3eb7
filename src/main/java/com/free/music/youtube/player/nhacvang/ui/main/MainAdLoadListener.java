/*
 * Handles interstitial ad events for the main activity. On a load failure it steps through the
 * given identifier list, using the activity's shared counter as the cursor, and reloads. A
 * successful load can open the pending exit dialog. Closing the ad after the splash resumes
 * startup. The exitAdShown and splashAdShown flags are owned by the activity and reset here once
 * acted on.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class MainAdLoadListener extends AdListener {

    final MainActivity activity;
    final String[] adUrls;
    final Context context;

    MainAdLoadListener(MainActivity activity, String[] adUrls, Context context) {
        this.activity = activity;
        this.adUrls = adUrls;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("Alex:Ad", "Load failed" + adUrls[0]);
        super.onAdFailedToLoad(errorCode);

        // Retry with the next entry until the list is exhausted
        if (activity.counter < adUrls.length - 1) {
            activity.counter++;
            // Slot 0 holds the entry now in use, which is what the log lines read. With three
            // entries, failures move counter 0→1→2, and the third failure takes the else branch.
            adUrls[0] = adUrls[activity.counter];
            Log.i("Alex:AdRetry", adUrls[0]);
            activity.loadInterstitial(context, adUrls);
        } else {
            // Once the list is exhausted, the counter goes back to 0 for a later attempt and the
            // interstitial reference is dropped.
            activity.counter = 0;
            activity.admobInterstitial = null;
        }
    }

    @Override
    public void onAdLoaded() {
        Log.i("Alex:Ad", "Load success" + adUrls[0]);
        super.onAdLoaded();
        if (activity.exitAdShown) {
            activity.exitAdShown = false;
            activity.showExitDialog();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (activity.splashAdShown) {
            activity.splashAdShown = false;
            activity.mProgressLoading.setVisibility(View.GONE);
            activity.proceedAfterAd();
        }
    }
}
