// Stand-in for play-services-ads 15-17 (com.google.android.gms.ads.reward.RewardedVideoAdListener), not the real library: no rewarded ads, never called.
package com.google.android.gms.ads.reward;

/**
 * Declares none of the real interface's callbacks, such as onRewarded.
 */
public interface RewardedVideoAdListener {
}
