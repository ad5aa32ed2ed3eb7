/*
 * Failover listener for rectangles from initMediumBannerWithListener that also forwards results to
 * the caller's AdListener stored on the wrapper. The caller hears onAdLoaded only when the view is
 * shown in a non-null container. It hears onError only after the last id has failed, never for an
 * intermediate failure that leads to a retry.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

// Medium banner with listener
class MediumBannerWithListenerAdListener implements AdListener {
    final AdViewWrapper wrapper;
    final String[] adIds;
    MediumBannerWithListenerAdListener(AdViewWrapper adViewWrapper, String[] adIds){
        wrapper = adViewWrapper;
        this.adIds = adIds;
    }
    @Override
    public void onAdLoaded(Ad ad) {
        if (wrapper.adView != null) {
            Log.d("FBAdViewWrapper", "initMediumBannerWithListener onAdLoaded");
            wrapper.adView.setVisibility(View.VISIBLE);
            if (wrapper.container != null) {
                // Passes the wrapper's click listener, which gives the rectangle a working close
                // label.
                AdHelper.showAdInContainer(wrapper.container, wrapper.adView, wrapper.clickListener);
                if( wrapper.adListener != null){
                    // Forwarded after the view is placed, so the caller already finds it in the
                    // container.
                    wrapper.adListener.onAdLoaded(ad);
                }
            }
        }
        wrapper.failoverIndex = 0;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (wrapper.adView != null) {
            wrapper.adView.setVisibility(View.GONE);
            Log.d("FBAdViewWrapper", "initMediumBannerWithListener onAdFailedToLoad " + adError.getErrorMessage());

            if (wrapper.container != null) {
                wrapper.container.setVisibility(View.GONE);
            }
            wrapper.adView = null;
        }

        if (wrapper.failoverIndex < adIds.length - 1) {
            wrapper.failoverIndex = wrapper.failoverIndex+1;
            adIds[0] = adIds[wrapper.failoverIndex];
            // Passes the stored listeners again so that the retried load keeps them.
            wrapper.initMediumBannerWithListener(wrapper.container, wrapper.adListener, wrapper.clickListener, adIds);
        } else {
            if( wrapper.adListener != null){
                // Only the final failure reaches the caller, carrying that last id's error.
                wrapper.adListener.onError(ad, adError);
            }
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
