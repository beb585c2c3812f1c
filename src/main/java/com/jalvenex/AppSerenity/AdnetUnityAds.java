/*
 * Plays a Unity Ads video at the configured placement for both the interstitial and the app-exit
 * slot. Both sync-complete hooks call _initAdVideo, which initializes the SDK with a listener and
 * requests a load while _isInitialized is false. Readiness asks the SDK about the placement.
 * Playing records which slot asked, and when the video finishes the listener either ends the app
 * or loads the placement again.
 */
package com.jalvenex.AppSerenity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Initializes Unity Ads once (again on the next sync after an error) and loads one video ad at
 * Config.UnityAds_placementId, which serves both the interstitial and the app-exit slot.
 */
public class AdnetUnityAds extends Core {

    protected static String TAG = "AdnetUnityAds";

    /**
     * True from a successful initialize call until the SDK reports an error; while it is false,
     * isAdVideoReady answers false and the next sync-complete initializes again.
     */
    private static boolean _isInitialized = false;
    /**
     * Set by the most recent successful play: the end of the video then exits the app or loads the
     * next one.
     */
    private static boolean _isInterappexitMode = false;

    // --------------------------------------------------------------------------------

    // Internal 'activate' to centralize them:
    public static void interstitialActivateOnSyncComplete() {
        _initAdVideo();
    }
    public static void interappexitActivateOnSyncComplete() {
        _initAdVideo();
    }

    // --------------------------------------------------------------------------------

    // Video:

    public static boolean isAdVideoReady() {
        boolean isReady = false;
        try {
            if(_isInitialized) {
                isReady = UnityAds.isReady(Config.UnityAds_placementId);
            }
        } catch (Exception ex) {

        }
        return isReady;
    }

    public static boolean playAdVideo() {
        return _playAdVideo(false);
    }

    public static boolean playAdVideoAndExit() {
        return _playAdVideo(true);
    }

    // --------------------------------------------------------------------------------

    public static void _initAdVideo() {
        try {
            if(Config.UnityAds_appId != null && AppSerenity.activity() != null && !_isInitialized) {
                UnityAds.initialize(AppSerenity.activity(), Config.UnityAds_appId, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {

                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                        if(_isInterappexitMode) {
                            AdInterAppExit.doAppExit();
                        } else {
                            // Every finish state, whether completed or skipped, leads to the next
                            // load, because the result is not checked.
                            UnityAds.load(Config.UnityAds_placementId);
                        }
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        LOG(TAG, "onUnityAdsError: " + message);
                        _isInitialized = false;
                    }
                });
                // The first load is requested right after initialize; whether it succeeded is
                // known only later, through isReady.
                UnityAds.load(Config.UnityAds_placementId);
                _isInitialized = true;
            }
        } catch (Exception ex) {
            _isInitialized = false;
        }
    }

    public static boolean _playAdVideo(boolean isInterappexitMode) {
        boolean isShowed = false;
        try {
            if(isAdVideoReady()) {
                _isInterappexitMode = isInterappexitMode;
                // The current activity is passed at show time rather than the one given at
                // initialize.
                UnityAds.show(AppSerenity.activity(), Config.UnityAds_placementId);
                isShowed = true;
            }
        } catch (Exception ex) {

        }
        return isShowed;
    }

    // --------------------------------------------------------------------------------

}
