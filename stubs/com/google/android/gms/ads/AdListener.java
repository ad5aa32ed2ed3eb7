// Stand-in for play-services-ads 15-17 (com.google.android.gms.ads.AdListener), not the real library: ad callbacks, all empty.
package com.google.android.gms.ads;

/**
 * Lacks the real class's onAdOpened and onAdLeftApplication callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
