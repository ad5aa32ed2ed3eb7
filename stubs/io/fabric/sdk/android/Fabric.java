// Stand-in for Fabric (io.fabric.sdk.android), not the real library: with() starts nothing and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts none of the given kits, unlike Fabric.
 */
public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
