/*
 * Loads one banner or medium rectangle per instance and moves that same view into whichever
 * container asks for it. init creates the AdView hidden and starts the request. On success,
 * FailoverListener shows the ad through loadBanner; on failure it drops the view and calls init
 * again with the next id. failoverIndex, container and adView are shared between the public calls
 * and the listener, so a later init call changes the container that a pending load lands in.
 * Nothing loads unless BuildFlags.testMode is set and the network is up.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.utility.UtilsLib;

/**
 * AdMob twin of AdViewWrapper: holds one AdView, loads it from adIds[0] and on failure tries the
 * next id.
 */
public class AdMobBannerLoader {
    /**
     * The application context is used so that the held AdView does not keep an activity alive.
     */
    private Context context;
    AdView adView = null;
    /**
     * Index in adIds of the id being tried. It is reset to 0 after a successful load or after the
     * last id fails.
     */
    int failoverIndex = 0;
    ViewGroup container = null;
    View.OnClickListener clickListener;
    AdListener adListener;

    public AdMobBannerLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public AdMobBannerLoader initBanner(ViewGroup container, String... adIds) {
        return init(container, AdSize.BANNER, adIds);
    }

    public AdMobBannerLoader initMediumBanner(ViewGroup container, String... adIds) {
        return init(container, AdSize.MEDIUM_RECTANGLE, adIds);
    }

    /**
     * The listeners are stored before init because the failover listener reads them when the load
     * finishes.
     */
    public AdMobBannerLoader initMediumBannerWithListener(ViewGroup container, AdListener adListener, View.OnClickListener clickListener, String... adIds) {
        this.adListener = adListener;
        this.clickListener = clickListener;
        return init(container, AdSize.MEDIUM_RECTANGLE, adIds);
    }

    private AdMobBannerLoader init(ViewGroup container, AdSize size, String... adIds) {
        this.container = container;
        if (BuildFlags.testMode && UtilsLib.isNetworkConnect(context)) {
            // A view that is already held is reused: it is only moved into the new container, and
            // size and ids are ignored.
            if (adView != null) {
                loadBanner(container);
            } else if (adIds != null && adIds.length > 0) {
                adView = new AdView(context);
                adView.setAdSize(size);
                adView.setAdUnitId(adIds[0]);
                adView.setAdListener(new FailoverListener(size, adIds));
                adView.setVisibility(View.GONE);
                // The view stays hidden until onAdLoaded, so an empty slot never takes space.
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
        return this;
    }

    /**
     * Puts the held ad into the container, taking it out of any other parent first.
     */
    public void loadBanner(ViewGroup container) {
        if (container == null || adView == null) return;
        // A view can have only one parent, so it is removed from its old container before being
        // added. A container it already sits in is left alone.
        if (adView.getParent() != container) {
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            container.removeAllViews();
            container.addView(adView);
        }
        container.setVisibility(View.VISIBLE);
    }

    public AdView getAdView() {
        return adView;
    }

    private class FailoverListener extends AdListener {
        final AdSize size;
        final String[] adIds;

        FailoverListener(AdSize size, String[] adIds) {
            this.size = size;
            this.adIds = adIds;
        }

        @Override
        public void onAdLoaded() {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
                loadBanner(container);
                if (adListener != null) adListener.onAdLoaded();
            }
            failoverIndex = 0;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The failed view is dropped so the next init builds a fresh one instead of moving the
            // failed one.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                if (container != null) container.setVisibility(View.GONE);
                adView = null;
            }
            // As the Facebook listeners do: the next id goes into adIds[0], the caller hears only
            // the last failure.
            if (failoverIndex < adIds.length - 1) {
                // Worked example with ids {a, b, c}: a fails and b is tried at index 1; b fails
                // and c is tried at index 2; c fails, 2 is not below 2, so the caller's listener
                // hears that error and the index returns to 0.
                failoverIndex++;
                adIds[0] = adIds[failoverIndex];
                init(container, size, adIds);
            } else {
                if (adListener != null) adListener.onAdFailedToLoad(errorCode);
                failoverIndex = 0;
            }
        }
    }
}
