// Stand-in for play-services-ads' internal interstitial delegate (obfuscated com.google.android.gms.internal.ads.Eu, as InterstitialAd imports it), not the real library: its ad never loads.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class Eu {
    private AdListener listener;

    public Eu(Context context) {
    }

    /** setAdListener */
    public final void a(AdListener listener) {
        this.listener = listener;
    }

    /** Click listener: no ad, so no clicks. */
    public final void a(kt clickListener) {
    }

    /** loadAd: never loads; the listener's onAdFailedToLoad(ERROR_CODE_NO_FILL) runs on the main looper. */
    public final void a(AdRequest request) {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    /** setAdMetadataListener: no ad, so no metadata. */
    public final void a(AdMetadataListener metadataListener) {
    }

    /** setRewardedVideoAdListener: no rewarded ads. */
    public final void a(RewardedVideoAdListener rewardedListener) {
    }

    /** setAdUnitId: no ad is ever requested from a server. */
    public final void a(String adUnitId) {
    }

    /** setImmersiveMode: nothing is ever shown. */
    public final void a(boolean immersive) {
    }

    /** isLoaded */
    public final boolean a() {
        return false;
    }

    /** show: nothing loaded, nothing to show. */
    public final void b() {
    }

    /** Internal flag setter. */
    public final void b(boolean flag) {
    }

    /** getAdMetadata: empty. */
    public final Bundle c() {
        return new Bundle();
    }
}
