// Stand-in for play-services-ads-identifier (com.google.android.gms.ads.identifier.AdvertisingIdClient), not the real library: no Play services, so no id.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    /** As the real client without Google Play services: it throws. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Throws on any thread, while the real client also throws IllegalStateException when
        // called on the main thread.
        throw new IOException("Google Play services not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
