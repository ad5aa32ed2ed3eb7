// Stand-in for play-services-basement's Preconditions (obfuscated com.google.android.gms.common.internal.r, as InterstitialAd imports it), not the real library: checkNotNull.
package com.google.android.gms.common.internal;

public final class r {
    /** Preconditions.checkNotNull(reference, errorMessage). */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
