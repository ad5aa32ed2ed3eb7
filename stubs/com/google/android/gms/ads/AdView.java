// Stand-in for play-services-ads 15-17 (com.google.android.gms.ads.AdView), not the real library: an empty view whose ad never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** Nothing is ever shown, so the size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    /** No ad is ever requested from a server, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Never loads: the listener's onAdFailedToLoad(ERROR_CODE_NO_FILL) runs on the main looper. */
    public void loadAd(AdRequest request) {
        // There is no check that a size and an ad unit id were set, unlike the real view, which
        // throws IllegalStateException if either is missing.
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public void destroy() {
        listener = null;
    }
}
