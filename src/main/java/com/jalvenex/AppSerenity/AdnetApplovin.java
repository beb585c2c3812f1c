/*
 * Wraps one AppLovin interstitial that serves both the interstitial and the app-exit slot. Both
 * sync-complete hooks call the same init, which builds and loads the ad only while no object is
 * held, so the second hook does nothing. A show records which slot asked. When the ad is hidden,
 * the listener either ends the app through AdInterAppExit or loads the next ad into the same
 * object. A failed load or a thrown build drops the object, so the next sync-complete builds a new
 * one.
 */
package com.jalvenex.AppSerenity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Holds a single AppLovin MaxInterstitialAd that serves both the interstitial and the app-exit
 * slot, as AdnetAdmob does.
 */
public class AdnetApplovin extends Core {

    protected static String TAG = "AdnetApplovin";

    private static MaxInterstitialAd _interstitialAd = null;
    /**
     * Set by the last successful show and read when the ad is hidden: true ends the app, false
     * reloads.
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
            // Needs an ad unit id and a live activity; an existing object, whether loaded or still
            // loading, is kept as it is.
            if(Config.Applovin_interstitial_appId != null && AppSerenity.activity() != null && _interstitialAd == null) {
                _interstitialAd = new MaxInterstitialAd(Config.Applovin_interstitial_appId, AppSerenity.activity());
                _interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        LOG(TAG, "onAdLoadFailed: " + error.getMessage());
                        // Dropping the object lets the next sync-complete build and load a new
                        // one.
                        _interstitialAd = null;
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if(_isInterappexitMode) {
                            AdInterAppExit.doAppExit();
                        } else {
                            // The same object is loaded again for the next show.
                            _interstitialAd.loadAd();
                        }
                    }
                });
                _interstitialAd.loadAd();
            }
        } catch (Exception ex) {
            _interstitialAd = null;
        }
    }

    public static boolean _isInterstitialReady() {
        boolean isReady = false;
        try {
            if(_interstitialAd != null) {
                isReady = _interstitialAd.isReady();
            }
        } catch (Exception ex) {

        }
        return isReady;
    }

    public static boolean _showInterstitial(boolean isInterappexitMode) {
        boolean isShowed = false;
        try {
            if(_isInterstitialReady()) {
                // Recorded before showAd so that the hidden callback reads this slot's mode.
                _isInterappexitMode = isInterappexitMode;
                _interstitialAd.showAd();
                isShowed = true;
            }
        } catch (Exception ex) {

        }
        return isShowed;
    }

    // --------------------------------------------------------------------------------

}
