package com.jalvenex.AppSerenity;

import com.google.android.gms.ads.AdSize;

/**
 * The library's settings. The game may change them before it starts the ads.
 */
public class Config {

    public enum kOrientation { portrait, landscape }

    public static String ApplicationPackageName = "com.jalvenex";
    public static kOrientation ApplicationOrientation = kOrientation.portrait;
    /**
     * A fraction of the screen width, applied to each side of the banner holder. 0 means none.
     */
    public static float BannerPaddingHorizontal = 0f;

    public static AdSize Admob_banner_size = AdSize.BANNER;
    public static String Admob_banner_appId = "ca-app-pub-3940256099942544/6300978111";
    public static String Admob_interstitial_appId = "ca-app-pub-3940256099942544/1033173712";

    public static String Facebook_banner_appId = "IMG_16_9_APP_INSTALL#banner";
    public static String Facebook_interstitial_appId = "IMG_16_9_APP_INSTALL#interstitial";

    public static String Applovin_interstitial_appId = "applovin-interstitial";

    public static String Chartboost_appId = "chartboost-app";
    public static String Chartboost_appSignature = "chartboost-signature";

    public static String UnityAds_appId = "1234567";
    public static String UnityAds_placementId = "video";

}
