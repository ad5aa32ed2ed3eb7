// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.InterstitialAd), not the real library: its ad never loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * The placement id is ignored, while the real ad keeps it for its request.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Never loads: the listener's onError runs on the main looper. */
    public void loadAd() {
        final InterstitialAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** No ad is ever held, so there is none valid. */
    public boolean isAdInvalidated() {
        return true;
    }

    /** Nothing to show. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
