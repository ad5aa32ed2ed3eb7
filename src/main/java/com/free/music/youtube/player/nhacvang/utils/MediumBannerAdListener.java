/*
 * The same failover scheme as BannerAdListener, for rectangle ads from initMediumBanner, except
 * that a failure also hides the wrapper's container.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

// Medium banner
class MediumBannerAdListener implements AdListener {
    final AdViewWrapper wrapper;
    final String[] adIds;
    MediumBannerAdListener(AdViewWrapper adViewWrapper, String[] adIds){
        wrapper = adViewWrapper;
        this.adIds = adIds;
    }
    @Override
    public void onAdLoaded(Ad ad) {
        if (wrapper.adView != null) {
            Log.d("FBAdViewWrapper", "initMediumBanner onAdLoaded");
            wrapper.adView.setVisibility(View.VISIBLE);
            if (wrapper.container != null) {
                // No close listener is passed, so the rectangle gets a label with no text or
                // action.
                AdHelper.addAdToContainer(wrapper.container, wrapper.adView);
            }
        }
        wrapper.failoverIndex = 0;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (wrapper.adView != null) {
            wrapper.adView.setVisibility(View.GONE);
            Log.d("FBAdViewWrapper", "initMediumBanner onAdFailedToLoad " + adError.getErrorMessage() + adError.getErrorCode());

            if (wrapper.container != null) {
                // Hidden before any retry; showAdInContainer makes it visible again when a later
                // id loads.
                wrapper.container.setVisibility(View.GONE);
            }
            wrapper.adView = null;
        }

        // With a single id (length 1) no retry happens and the index stays 0.
        if (wrapper.failoverIndex < adIds.length - 1) {
            wrapper.failoverIndex = wrapper.failoverIndex+1;
            adIds[0] = adIds[wrapper.failoverIndex];
            // The retry goes through initMediumBanner, which again needs testMode and a network
            // connection; without them the chain ends with the container hidden.
            wrapper.initMediumBanner(wrapper.container, adIds);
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
