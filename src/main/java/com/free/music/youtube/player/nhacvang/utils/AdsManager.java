/*
 * Static slots that stay null until some screen creates the loader. AdMob and Facebook loaders are
 * kept apart for each place an ad appears.
 */
package com.free.music.youtube.player.nhacvang.utils;

/**
 * Banner loaders kept for the whole process, so screens reuse an ad instead of loading it again.
 */
public class AdsManager {
    public static AdMobBannerLoader adMobBannerLoader;
    public static AdMobBannerLoader adMobMediumBanner;
    public static AdMobBannerLoader googleExitDialogBanner;
    public static AdMobBannerLoader googleEmptyPageBanner;
    public static AdMobBannerLoader googlePlayerPageBanner;

    /**
     * Facebook counterparts of the AdMob loaders above, plus two rectangle wrappers that have no
     * AdMob twin.
     */
    public static AdViewWrapper adViewWrapper;
    public static AdViewWrapper facebookMediumBanner;
    public static AdViewWrapper facebookExitDialogBanner;
    public static AdViewWrapper facebookEmptyPageBanner;
    public static AdViewWrapper facebookPlayerPageBanner;
    public static AdViewWrapper firstRectangleAdWrapper;
    public static AdViewWrapper secondRectangleAdWrapper;
}
