// Stand-in for play-services-ads 15-17 (com.google.android.gms.ads.reward.AdMetadataListener), not the real library: never called.
package com.google.android.gms.ads.reward;

public abstract class AdMetadataListener {
    public void onAdMetadataChanged() {
    }
}
