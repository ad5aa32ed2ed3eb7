// Stand-in for play-services-ads' internal ad-click listener (obfuscated com.google.android.gms.internal.ads.kt, as InterstitialAd imports it), not the real library.
package com.google.android.gms.internal.ads;

public interface kt {
    void onAdClicked();
}
