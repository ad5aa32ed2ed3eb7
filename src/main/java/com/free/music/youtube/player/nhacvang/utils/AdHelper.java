/*
 * Builds Facebook Audience Network banner, rectangle and interstitial ads and places ad views into
 * layout containers. The create methods set an optional listener, hide the view and start loading
 * at once, so a view is only put on screen when a load callback later calls showAdInContainer or
 * addAdToContainer. showAdInContainer detaches an ad from any earlier parent. It wraps the two
 * rectangle ads held by AdsManager's wrappers in a scroll view with an optional close label, and
 * adds any other ad directly. The static closedByUser flag is shared app-wide and is set only from
 * that close label.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class AdHelper {

    /**
     * Set true when the user taps the close label of a rectangle ad; nothing in this class resets
     * it.
     */
    public static boolean closedByUser = false;

    /**
     * When BuildFlags.testMode is false or adView is null, hides the container and, if its parent
     * has id fl_ads_area, that parent too. Any exception is caught and printed, so a failure
     * midway leaves the container partly built rather than crashing.
     */
    public static void showAdInContainer(final ViewGroup container, AdView adView, final View.OnClickListener listener) {
        try {
            if (BuildFlags.testMode && adView != null) {
                adView.setVisibility(View.VISIBLE);
                // A view can have only one parent, so the ad must leave its old parent before it
                // can be added here.
                if (adView.getParent() != null) {
                    // Already shown directly in this container, so the layout is not rebuilt.
                    if (adView.getParent() == container) {
                        return;
                    } else if ((AdsManager.secondRectangleAdWrapper != null && adView == AdsManager.secondRectangleAdWrapper.getAdView()) || (AdsManager.firstRectangleAdWrapper != null && adView == AdsManager.firstRectangleAdWrapper.getAdView())) {
                        // A rectangle ad sits at adView, then LinearLayout, then ScrollView, then
                        // container, so three getParent steps reach a container it is already
                        // shown in.
                        if (adView.getParent() != null && adView.getParent().getParent() != null
                                && adView.getParent().getParent().getParent() == container) {
                            return;
                        }
                    }
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                container.setVisibility(View.VISIBLE);
                if (container.getParent() != null && ((View) container.getParent()).getId() == R.id.fl_ads_area) {
                    ((View) container.getParent()).setVisibility(View.VISIBLE);
                }
                // Clears earlier content such as a previous close label and scroll view.
                container.removeAllViews();
                // Neu la ads rectangle
                if ((AdsManager.secondRectangleAdWrapper != null && adView == AdsManager.secondRectangleAdWrapper.getAdView())
                        || AdsManager.firstRectangleAdWrapper != null && adView == AdsManager.firstRectangleAdWrapper.getAdView()) {
                    ScrollView scrollView = new ScrollView(container.getContext());
                    LinearLayout linearLayout = new LinearLayout(container.getContext());
                    final TextView textView = new TextView(container.getContext());
                    // Without a listener the label is still added, but with no text and no click
                    // handler.
                    if (listener != null) {
                        textView.setText(R.string.close_ads);
                        // Tapping the label records closedByUser, hides the container, then
                        // forwards the click to the caller's listener.
                        textView.setOnClickListener(v -> {
                            closedByUser = true;
                            container.setVisibility(View.GONE);
                            listener.onClick(v);
                        });
                    }
                    textView.setTextColor(Color.GRAY);
                    textView.setGravity(Gravity.RIGHT);
                    textView.setTypeface(null, Typeface.BOLD);
                    // A ScrollView takes one direct child, so the ad goes inside a LinearLayout;
                    // this nesting is what the three-level parent check above relies on.
                    linearLayout.addView(adView);
                    scrollView.addView(linearLayout);
                    container.addView(textView);
                    // setPadding takes raw pixels, not density-independent units.
                    container.setPadding(8, 8, 8, 8);
                    container.setBackgroundResource(R.drawable.bg_ads);
                    container.addView(scrollView);
                } else {
                    container.addView(adView);
                }
            } else {
                container.setVisibility(View.GONE);
                if (container.getParent() != null && ((View) container.getParent()).getId() == R.id.fl_ads_area) {
                    ((View) container.getParent()).setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates an ad with the 250-high rectangle size, hidden until a load callback shows it;
     * loadAd starts the request straight away.
     */
    public static AdView createRectangleAd(Context context, String adId, AdListener listener) {
        AdView adView = new AdView(context, adId, AdSize.RECTANGLE_HEIGHT_250);
        if (listener != null) {
            adView.setAdListener(listener);
        }
        adView.setVisibility(View.GONE);
        adView.loadAd();
        return adView;
    }

    /**
     * A null container is ignored; passing no close listener gives a rectangle ad a label with no
     * text or action.
     */
    public static void addAdToContainer(ViewGroup container, AdView adView) {
        if (container != null) {
            showAdInContainer(container, adView, null);
        }
    }

    /**
     * Same as createRectangleAd but with the 50-high banner size.
     */
    public static AdView createBannerAd(Context context, String adId, AdListener listener) {
        AdView adView = new AdView(context, adId, AdSize.BANNER_HEIGHT_50);
        if(listener != null){
            adView.setAdListener(listener);
        }
        adView.setVisibility(View.GONE);
        adView.loadAd();
        return adView;
    }
    public static InterstitialAd createOpenAppInterstitialAd(Context context, InterstitialAdListener listener){
        // The ad id comes from the fb_interstitial_open_app string resource.
        return createInterstitialAd(context, context.getString(R.string.fb_interstitial_open_app), listener);
    }

    public static InterstitialAd createInterstitialAd(Context context, String adId, InterstitialAdListener listener){
        // Passing the application context keeps the ad from referencing an Activity context.
        InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext(), adId);
        if (listener != null) {
            interstitialAd.setAdListener(listener);
        }
        // Load a new interstitial ad
        interstitialAd.loadAd();
        return interstitialAd;
    }
}
