// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.InterstitialAdListener), not the real library: interstitial callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
