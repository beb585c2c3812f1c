/*
 * Drives the Facebook Audience Network banner, plus one interstitial shared by the interstitial
 * and app-exit slots. The banner is built on the first start request, added to AdBanner's holder
 * layout and loaded. Its listener reports loads and failures back to AdBanner, which also
 * schedules the next request after a failure. Stopping removes the banner from the holder,
 * deactivates the holder and destroys the view. The interstitial follows the same pattern as the
 * other networks here: one object is built on sync-complete, dropped on error so the next sync
 * rebuilds it, and on dismissal either reloaded or used to end the app.
 */
package com.jalvenex.AppSerenity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Holds the Facebook Audience Network banner and a single InterstitialAd that serves both the
 * interstitial and the app-exit slot, as AdnetAdmob does.
 */
public class AdnetFacebook extends Core {

    protected static String TAG = "AdnetFacebook";

    /**
     * Non-null from a start that got past construction until the next stop or failed build; a
     * second start while it exists returns true without sending a new request.
     */
    private static AdView _banner = null;
    private static InterstitialAd _interstitialAd = null;
    /**
     * Set by the most recent successful show: closing the interstitial then exits the app or
     * preloads the next ad.
     */
    private static boolean _isInterappexitMode = false;

    // --------------------------------------------------------------------------------

    // Internal 'activate' to centralize them:
    public static void bannerActivateOnSyncComplete() {
        // None to do
    }
    public static void interstitialActivateOnSyncComplete() {
        _initInterstitialAds();
    }
    public static void interappexitActivateOnSyncComplete() {
        _initInterstitialAds();
    }

    // --------------------------------------------------------------------------------

    // Banner:

    public static boolean bannerStartRequests() {
        boolean isRequestsStarted = false;
        try {
            // Without a banner id or an activity nothing is built, and false is returned.
            if(Config.Facebook_banner_appId != null && AppSerenity.activity() != null) {
                if(_banner != null) {
                    isRequestsStarted = true;
                } else {
                    _banner = new AdView(AppSerenity.activity(), Config.Facebook_banner_appId, AdSize.BANNER_HEIGHT_50);
                    _banner.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            AdBanner.notifyBannerDidLoaded();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            LOG(TAG, "banner onError: " + adError.getErrorMessage());
                            AdBanner.notifyBannerFailedToLoad();
                            // After AdBanner is told of the failure, the next request is left to
                            // AdBanner instead of reloading this view here.
                            AdBanner.sendNextRequestOnPreviousAdFailed();
                        }
                    });
                    // The holder is activated and the view placed with AdBanner's position rules
                    // before loadAd, so a load result always concerns a banner already in the
                    // holder.
                    AdBanner.bannerHolderLayoutActivate();
                    AdBanner.bannerHolderLayout().addView(_banner, AdBanner.getBannerPositionRules());
                    _banner.loadAd();
                    isRequestsStarted = true;
                }
            }
        } catch (Exception ex) {
            // Any exception during the build tears down whatever part was already set up, and
            // false is returned.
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
                // Errors from removal or destroy are swallowed, but the reference is still cleared
                // so that a later start builds a fresh banner.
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
            if(Config.Facebook_interstitial_appId != null && AppSerenity.activity() != null && _interstitialAd == null) {
                _interstitialAd = new InterstitialAd(AppSerenity.activity(), Config.Facebook_interstitial_appId);
                _interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        LOG(TAG, "interstitial onError: " + adError.getErrorMessage());
                        // Dropping the object lets the next sync-complete build and load a new
                        // interstitial.
                        _interstitialAd = null;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if(_isInterappexitMode) {
                            AdInterAppExit.doAppExit();
                        } else {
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
                // Ready means loaded, so an object that is still loading counts as not ready.
                isReady = _interstitialAd.isAdLoaded();
            }
        } catch (Exception ex) {

        }
        return isReady;
    }

    public static boolean _showInterstitial(boolean isInterappexitMode) {
        boolean isShowed = false;
        try {
            if(_isInterstitialReady()) {
                _isInterappexitMode = isInterappexitMode;
                // Unlike the other networks here, the result comes from show() itself, so a
                // refused show reports false even though the mode flag was already set.
                isShowed = _interstitialAd.show();
            }
        } catch (Exception ex) {

        }
        return isShowed;
    }

    // --------------------------------------------------------------------------------

}
