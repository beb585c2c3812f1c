/*
 * Adapts Google Mobile Ads for the banner, interstitial and exit-ad coordinators. The banner is
 * one AdView kept in _banner; it is placed in AdBanner's holder layout on start, removed and
 * destroyed on stop or error, and reports load results back to AdBanner. One InterstitialAd in
 * _interstitialAd serves both the in-app interstitial and the exit ad, and _isInterappexitMode,
 * set at show time, decides whether closing it exits the app or preloads the next ad. The
 * lifecycle methods forward pause, resume and destroy to these objects.
 */
package com.jalvenex.AppSerenity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdnetAdmob extends Core {

    protected static String TAG = "AdnetAdmob";

    private static AdView _banner = null;
    private static InterstitialAd _interstitialAd = null;
    private static boolean _isInterappexitMode = false;

    // --------------------------------------------------------------------------------

    public static void onCreate() {
        // Nothing
    }

    /**
     * Forwards pause to the AdView if one exists; errors are ignored.
     */
    public static void onPause() {
        try {
            if (_banner != null) {
                _banner.pause();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Forwards resume to the AdView if one exists; errors are ignored.
     */
    public static void onResume() {
        try {
            if(_banner != null) {
                _banner.resume();
            }
        } catch (Exception ex) {

        }
    }

    public static void onDestroy() {
        try {
            // Removes the banner from the holder and drops the interstitial reference, so a later
            // sync activation can create a new one.
            bannerStopRequests();
            _interstitialAd = null;
        } catch (Exception ex) {

        }
    }

    // --------------------------------------------------------------------------------

    // Internal 'activate' to centralize them:
    public static void bannerActivateOnSyncComplete() {
        // None to do
    }
    public static void interstitialActivateOnSyncComplete() {
        // The interstitial and the exit ad share one InterstitialAd, so both activations make the
        // same call, which does nothing once an ad is held.
        _initInterstitialAds();
    }
    public static void interappexitActivateOnSyncComplete() {
        _initInterstitialAds();
    }

    // --------------------------------------------------------------------------------

    // Banner:

    public static int getBannerSizeHeight() {
        int sizeHeight = 0;
        try {
            // Height comes from the configured ad size. A non-positive height falls back to 50,
            // and an exception leaves 0.
            sizeHeight = Config.Admob_banner_size.getHeight();
            if (sizeHeight <= 0) {
                sizeHeight = 50;
            }
        } catch (Exception ex) {

        }
        return sizeHeight;
    }

    public static boolean bannerStartRequests() {
        boolean isRequestsStarted = false;
        try {
            if(Config.Admob_banner_appId != null && AppSerenity.activity() != null) {
                // An existing banner counts as started, so repeated calls do not create a second
                // AdView.
                if(_banner != null) {
                    isRequestsStarted = true;
                } else {
                    _banner = new AdView(AppSerenity.activity());
                    _banner.setAdUnitId(Config.Admob_banner_appId);
                    _banner.setAdSize(Config.Admob_banner_size);
                    _banner.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            AdBanner.notifyBannerDidLoaded();
                            // Toggle visibility to force the banner view to refresh:
                            _banner.setVisibility(View.GONE);
                            _banner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // The failure is reported first, then AdBanner schedules a new pick in
                            // 3 seconds; the failed AdView stays in place until that pick stops
                            // this network and destroys it.
                            AdBanner.notifyBannerFailedToLoad();
                            // Send next AdNetwork request:
                            AdBanner.sendNextRequestOnPreviousAdFailed();
                        }
                    });
                    // The holder is made visible and receives the AdView before loadAd, so the
                    // loaded ad has a place to appear.
                    AdBanner.bannerHolderLayoutActivate();
                    AdBanner.bannerHolderLayout().addView(_banner, AdBanner.getBannerPositionRules());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    _banner.loadAd(adRequest);
                    isRequestsStarted = true;
                }
            }
        } catch (Exception ex) {
            // Any error during setup tears down the partial banner and returns false, which makes
            // AdBanner retry in 1 second.
            destroyBanner();
        }
        return isRequestsStarted;
    }

    public static void bannerStopRequests() {
        destroyBanner();
    }

    protected static void destroyBanner() {
        if(_banner != null) {
            try {
                // Removal and hiding go through AdBanner's holder, and failures there are ignored;
                // _banner is cleared regardless, so the next start builds a fresh view.
                AdBanner.bannerHolderLayout().removeView(_banner);
                AdBanner.bannerHolderLayoutUnactivate();
                _banner.destroy();
            } catch (Exception ex) {

            }
            _banner = null;
        }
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
            // Creates the ad only when an ad unit id is configured, an activity exists and no ad
            // is already held, so repeated activations do not reload it.
            if(Config.Admob_interstitial_appId != null && AppSerenity.activity() != null && _interstitialAd == null) {
                _interstitialAd = new InterstitialAd(AppSerenity.activity());
                _interstitialAd.setAdUnitId(Config.Admob_interstitial_appId);
                _interstitialAd.loadAd(new AdRequest.Builder().build());
                // Preload next ad on complete current if needed.
                _interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // The mode set by the last show decides what closing does: exit the app,
                        // or load the next interstitial into the same object.
                        if(_isInterappexitMode) {
                            AdInterAppExit.doAppExit();
                        } else {
                            _interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failed load drops the object; a new one is made only on the next sync
                        // activation, because _initInterstitialAds is its only creator.
                        _interstitialAd = null;
                    }
                });
            }
        } catch (Exception ex) {
            _interstitialAd = null;
        }
    }

    public static boolean _isInterstitialReady() {
        boolean isReady = false;
        try {
            if(_interstitialAd != null) {
                // Ready means the held ad has finished loading; with no ad held, the result is
                // false.
                isReady = _interstitialAd.isLoaded();
            }
        } catch (Exception ex) {

        }
        return isReady;
    }

    public static boolean _showInterstitial(boolean isInterappexitMode) {
        boolean isShowed = false;
        try {
            if(_isInterstitialReady()) {
                // The mode is recorded before show so the close listener knows whether to exit.
                _isInterappexitMode = isInterappexitMode;
                _interstitialAd.show();
                isShowed = true;
            }
        } catch (Exception ex) {

        }
        return isShowed;
    }

    // --------------------------------------------------------------------------------

}
