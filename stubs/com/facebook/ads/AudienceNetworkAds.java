// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.AudienceNetworkAds), not the real library: no SDK, no ads process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Empty body, while the real call starts the SDK.
     */
    public static void initialize(Context context) {
    }

    /** The stand-in never starts the SDK's own process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
