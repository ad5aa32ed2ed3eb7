/*
 * Holds one Facebook ad view for a container and loads it from a list of fallback ad ids. Each
 * init method records the container; if a view already exists it is placed at once, otherwise
 * adIds[0] is loaded with a listener. On failure that listener advances failoverIndex, copies the
 * next id into slot 0 and calls the same init method again. The listeners read and write adView,
 * container and failoverIndex directly, which is why these fields are package-visible. Loading
 * happens only when BuildFlags.testMode is true and UtilsLib.isNetworkConnect reports a
 * connection.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.utility.UtilsLib;

public class AdViewWrapper {

    /**
     * The three listener classes log under this same tag, written out as a literal.
     */
    private final String tag = "FBAdViewWrapper";
    private Context context;
    AdView adView = null;
    /**
     * Index into the caller's ad id array of the id now being tried; reset to 0 after a load, or
     * after the last id fails.
     */
    int failoverIndex = 0;
    ViewGroup container = null;
    View.OnClickListener clickListener;
    AdListener adListener;

    public AdViewWrapper(Context context) {
        // The application context outlives any single screen, so holding it here does not keep an
        // Activity alive.
        this.context = context.getApplicationContext();
    }
    public AdViewWrapper initMediumBanner(ViewGroup container, String... adIds) {
        this.container = container;
        if (BuildFlags.testMode && UtilsLib.isNetworkConnect(context)) {
            // An existing view, even one still loading, is placed again rather than reloaded.
            if (adView != null) {
                if (this.container != null) {
                    Log.d(tag, "initMediumBanner AddToContainer");
                    AdHelper.addAdToContainer(this.container, adView);
                }
            } else if (adIds != null && adIds.length > 0) {
                adView = AdHelper.createRectangleAd(context, adIds[0], new MediumBannerAdListener(this, adIds));
            }
        }
        return this;
    }

    public AdViewWrapper initBanner(ViewGroup container, String... adIds) {
        this.container = container;
        if (BuildFlags.testMode && UtilsLib.isNetworkConnect(context)) {
            if (adView != null) {
                if (this.container != null) {
                    Log.d(tag, "initBanner AddToContainer");
                    AdHelper.addAdToContainer(this.container, adView);
                }
            } else if (adIds != null && adIds.length > 0) {
                adView = (AdHelper.createBannerAd(context, adIds[0], new BannerAdListener(this, adIds)));
            }
        }
        return this;
    }

    /**
     * Like initMediumBanner, but also stores a caller AdListener, told of a load or of the last
     * id's failure, and a click listener that gives the rectangle a working close label.
     */
    public AdViewWrapper initMediumBannerWithListener(ViewGroup container, AdListener adListener, View.OnClickListener clickListener, String... adIds) {
        this.container = container;
        this.adListener = adListener;
        this.clickListener = clickListener;
        if (BuildFlags.testMode && UtilsLib.isNetworkConnect(context)) {
            if (adView != null) {
                if (this.container != null) {
                    Log.d(tag, "initMediumBannerWithListener AddToContainer");
                    AdHelper.showAdInContainer(this.container, adView, this.clickListener);
                }
            } else if (adIds != null && adIds.length > 0) {
                adView = AdHelper.createRectangleAd(context, adIds[0], new MediumBannerWithListenerAdListener(this, adIds));
            }
        }
        return this;
    }

    /**
     * Puts the held ad into this container.
     */
    public void loadBanner(ViewGroup container) {
        // A null container does nothing; a null adView makes addAdToContainer hide the container.
        AdHelper.addAdToContainer(container, adView);
    }

    public AdView getAdView(){
        return adView;
    }
}
