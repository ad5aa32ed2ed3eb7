// Stand-in for play-services-ads 15-17 (com.google.android.gms.ads.AdRequest), not the real library: a request carrying nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** The library's internal form of the request, which InterstitialAd hands on. */
    AdRequest a() {
        return this;
    }

    public static final class Builder {
        /**
         * Builds an empty request, while the real builder also takes keywords and test devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
