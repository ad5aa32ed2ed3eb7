/*
 * Public face of an interstitial ad. Every call is forwarded to a single Eu built from the context
 * in the constructor, and this class keeps no state of its own. Loading passes on the request's
 * inner form from a(), while isLoaded, show and getAdMetadata answer straight from Eu.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.r;
import com.google.android.gms.internal.ads.Eu;
import com.google.android.gms.internal.ads.kt;

public final class InterstitialAd {
    private final Eu a;

    public InterstitialAd(Context context) {
        a = new Eu(context);
        // The null check runs after Eu is already built from the same context.
        r.a(context, "Context cannot be null");
    }

    /**
     * Always passed on once. When it is also a kt, or null, it is passed again through the kt
     * overload.
     */
    public final void setAdListener(AdListener a2) {
        a.a(a2);
        if (a2 != null && (a2 instanceof kt)) {
            a.a((kt) a2);
        } else if (a2 == null) {
            a.a((kt) null);
        }
    }

    public final void loadAd(AdRequest a2) {
        // Passes on the value of a() rather than the request itself, so a null request throws
        // here.
        a.a(a2.a());
    }

    public final void setAdMetadataListener(com.google.android.gms.ads.reward.AdMetadataListener bVar) {
        a.a(bVar);
    }

    public final void setRewardedVideoAdListener(com.google.android.gms.ads.reward.RewardedVideoAdListener cVar) {
        a.a(cVar);
    }

    public final void setAdUnitId(String str) {
        a.a(str);
    }

    public final void setImmersiveMode(boolean z) {
        a.a(z);
    }

    public final boolean isLoaded() {
        return this.a.a();
    }

    public final void show() {
        a.b();
    }

    public final void b(boolean z) {
        // The argument is ignored; true is always passed on.
        a.b(true);
    }

    public final Bundle getAdMetadata() {
        return a.c();
    }
}
