/*
 * Starts the Chartboost SDK and caches one interstitial at the default location for both the
 * interstitial and the app-exit slot. Both sync-complete hooks run the same start, guarded by
 * _isStarted, so the SDK is started and its delegate set only while that flag is false. Readiness
 * asks the SDK whether the default location holds a cached ad. A show records which slot asked; on
 * dismissal the delegate either ends the app through AdInterAppExit or caches the next ad.
 */
package com.jalvenex.AppSerenity;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/**
 * Starts Chartboost once (again on the next sync after a failed cache) and caches one interstitial
 * at the default location, which serves both the interstitial and the app-exit slot, as AdnetAdmob
 * does.
 */
public class AdnetChartboost extends Core {

    protected static String TAG = "AdnetChartboost";

    /**
     * True from a start call until a failed cache or a thrown exception; it gates both readiness
     * and restarting.
     */
    private static boolean _isStarted = false;
    /**
     * Set by the last successful show and read on dismissal to choose between exiting and caching
     * again.
     */
    private static boolean _isInterappexitMode = false;

    // --------------------------------------------------------------------------------

    // Internal 'activate' to centralize them:
    public static void interstitialActivateOnSyncComplete() {
        _initInterstitialAds();
    }
    public static void interappexitActivateOnSyncComplete() {
        _initInterstitialAds();
    }

    // --------------------------------------------------------------------------------

    // Interstitial:

    public static boolean isInterstitialReady() {
        return _isInterstitialReady();
    }

    public static boolean showInterstitial() {
        return _showInterstitial(false);
    }

    // --------------------------------------------------------------------------------

    // Interapp-exit:

    public static boolean isInterAppExitReady() {
        return _isInterstitialReady();
    }

    public static boolean showInterAppExitAndExit() {
        return _showInterstitial(true);
    }

    // --------------------------------------------------------------------------------

    public static void _initInterstitialAds() {
        try {
            if(Config.Chartboost_appId != null && AppSerenity.activity() != null && !_isStarted) {
                Chartboost.startWithAppId(AppSerenity.activity(), Config.Chartboost_appId, Config.Chartboost_appSignature);
                // The delegate is set before the first cache request, so that request's failure
                // reaches didFailToLoadInterstitial.
                Chartboost.setDelegate(new ChartboostDelegate() {
                    @Override
                    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                        LOG(TAG, "didFailToLoadInterstitial: " + error.toString());
                        // Clearing the flag makes isInterstitialReady answer false and lets the
                        // next sync-complete start the SDK again.
                        _isStarted = false;
                    }

                    @Override
                    public void didDismissInterstitial(String location) {
                        if(_isInterappexitMode) {
                            AdInterAppExit.doAppExit();
                        } else {
                            Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                        }
                    }
                });
                Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                // Set only after every call above returns without throwing; an exception leaves it
                // false through the catch.
                _isStarted = true;
            }
        } catch (Exception ex) {
            _isStarted = false;
        }
    }

    public static boolean _isInterstitialReady() {
        boolean isReady = false;
        try {
            if(_isStarted) {
                isReady = Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT);
            }
        } catch (Exception ex) {

        }
        return isReady;
    }

    public static boolean _showInterstitial(boolean isInterappexitMode) {
        boolean isShowed = false;
        try {
            if(_isInterstitialReady()) {
                // Recorded before the SDK shows the ad, so the dismissal callback reads this
                // slot's mode.
                _isInterappexitMode = isInterappexitMode;
                Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
                isShowed = true;
            }
        } catch (Exception ex) {

        }
        return isShowed;
    }

    // --------------------------------------------------------------------------------

}
