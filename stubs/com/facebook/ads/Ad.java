// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.Ad), not the real library: marker type of the ad objects.
package com.facebook.ads;

public interface Ad {
}
