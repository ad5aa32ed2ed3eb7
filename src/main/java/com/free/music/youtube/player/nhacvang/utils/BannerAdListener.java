/*
 * Load callbacks for a banner created by AdViewWrapper.initBanner. On success it shows the
 * wrapper's view in its container and resets failoverIndex. On error it drops the view and retries
 * initBanner with the next id until the array is used up.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

// Banner
// Cac listener bo xung loi
class BannerAdListener implements AdListener {
    /**
     * Shared with the wrapper, whose fields are changed directly from here.
     */
    final AdViewWrapper wrapper;
    final String[] adIds;
    BannerAdListener(AdViewWrapper adViewWrapper, String[] adIds){
        wrapper = adViewWrapper;
        this.adIds = adIds;
    }
    @Override
    public void onAdLoaded(Ad ad) {
        if (wrapper.adView != null) {
            Log.d("FBAdViewWrapper", "initBanner onAdLoaded");
            wrapper.adView.setVisibility(View.VISIBLE);
            if (wrapper.container != null) {
                AdHelper.addAdToContainer(wrapper.container, wrapper.adView);
            }
        }
        // adIds[0] is not restored, so it keeps whichever id was copied there last.
        wrapper.failoverIndex = 0;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (wrapper.adView != null) {
            Log.e("FBAdViewWrapper", "Interstitial ad failed to load: " + adError.getErrorMessage() + adError.getErrorCode());
            wrapper.adView.setVisibility(View.GONE);
            // Clearing adView makes initBanner create a new view instead of re-adding the failed
            // one.
            wrapper.adView = null;
        }

        // Example with ids [A, B, C]: A fails, index 1, array [B, B, C], B loads. B fails, index
        // 2, array [C, B, C], C loads. C fails, 2 is not below 2, so the index resets to 0 and no
        // more tries are made.
        if (wrapper.failoverIndex < adIds.length - 1) {
            wrapper.failoverIndex = wrapper.failoverIndex+1;
            // Writes into the caller's array, because every init method loads adIds[0].
            adIds[0] = adIds[wrapper.failoverIndex];
            // The retry goes through initBanner, which again needs testMode and a network
            // connection; without them the chain stops with no view.
            wrapper.initBanner(wrapper.container, adIds);
        } else {
            wrapper.failoverIndex = 0;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
