/*
 * Gates and shows interstitial ads across networks. onAppCreate records the launch time, and
 * isReadyByTimeouts then allows an ad only once INTERSTITIAL_SLEEP seconds have passed since
 * launch and INTERSTITIAL_TIMEOUT seconds since the last ad shown. isReady and showAd apply that
 * gate unless told to ignore it, then walk networksIdsQueue in order and stop at the first network
 * that is ready or shows, so the queue sets priority. A successful show resets the last-shown
 * time, which restarts the timeout.
 */
package com.jalvenex.AppSerenity;

import java.util.Vector;

public class AdInterstitial extends Core {

    protected static String TAG = "AdInterstitial";

    /**
     * Seconds after launch before any interstitial is allowed; 0 allows one at once.
     */
    public static int INTERSTITIAL_SLEEP = 0;
    /**
     * Minimum number of seconds between two shown interstitials.
     */
    public static int INTERSTITIAL_TIMEOUT = 120;

    /**
     * Both hold Unix seconds from getTsNow. A tsLastAdShowed of 0 makes the first timeout check
     * pass, because now minus 0 is far larger than any normal timeout.
     */
    protected static int tsLaunched = 0;
    protected static int tsLastAdShowed = 0;

    // Ads array ONE-BY-ONE Notification:
    public static Vector<AdNetwork> networksIdsQueue = new Vector<AdNetwork>();

    // --------------------------------------------------------------------------------

    public static void onAppCreate() {
        // Must run before the gate is used; until then tsLaunched is 0 and the sleep check passes.
        tsLaunched = getTsNow();
        tsLastAdShowed = 0;
    }

    protected static int getTsNow() {
        // Milliseconds are divided down to whole seconds and narrowed to int.
        return (int)(System.currentTimeMillis() / 1000L);
    }

    // --------------------------------------------------------------------------------

    public static void doNotificationsOnSyncComplete() {
        LOG(TAG, "doNotificationsOnSyncComplete");
        // Activates each queued network's interstitial once per sync.
        for(AdNetwork adnet : networksIdsQueue) {
            LOG(TAG, "doNotificationsOnSyncComplete: " + adnet.toString());
            switch(adnet) {
                case FACEBOOK: AdnetFacebook.interstitialActivateOnSyncComplete(); break;
                case APPLOVIN: AdnetApplovin.interstitialActivateOnSyncComplete(); break;
                case CHARTBOOST: AdnetChartboost.interstitialActivateOnSyncComplete(); break;
                case ADMOB: AdnetAdmob.interstitialActivateOnSyncComplete(); break;
                case UNITY_ADS: AdnetUnityAds.interstitialActivateOnSyncComplete(); break;
            }
        }
        LOG(TAG, "doNotificationsOnSyncComplete END.");
    }

    // --------------------------------------------------------------------------------

    protected static boolean isReadyByTimeouts() {
        boolean isReady = false;
        int tsNow = getTsNow();
        LOG(TAG, "isReadyByTimeouts:1st: " + tsNow + "-" + tsLaunched + " = " + (tsNow - tsLaunched) + " < " + INTERSTITIAL_SLEEP);
        // Example: launched at 1000 with sleep 30, last ad at 1100 with timeout 120. At 1150 the
        // sleep check passes (150 ≥ 30) but the timeout check fails (50 < 120), so the result is
        // false.
        if(tsNow - tsLaunched >= INTERSTITIAL_SLEEP) {
            LOG(TAG, "isReadyByTimeouts:2nd: " + tsNow + "-" + tsLastAdShowed + " = " + (tsNow - tsLastAdShowed) + " < " + INTERSTITIAL_TIMEOUT);
            if(tsNow - tsLastAdShowed >= INTERSTITIAL_TIMEOUT) {
                LOG(TAG, "isReadyByTimeouts:OK");
                isReady = true;
            }
        }
        return isReady;
    }

    public static boolean isReady(boolean ignoreTimeouts) {
        LOG(TAG, "isReady");
        // ignoreTimeouts skips the time gate, but a network with a loaded ad is still needed.
        if(ignoreTimeouts || isReadyByTimeouts()) {
            boolean isReady = false;
            // Queue order is priority: the first ready network ends the scan, and an empty queue
            // gives false.
            for(AdNetwork adnet : networksIdsQueue) {
                switch(adnet) {
                    case FACEBOOK: isReady = AdnetFacebook.isInterstitialReady(); break;
                    case APPLOVIN: isReady = AdnetApplovin.isInterstitialReady(); break;
                    case CHARTBOOST: isReady = AdnetChartboost.isInterstitialReady(); break;
                    case ADMOB: isReady = AdnetAdmob.isInterstitialReady(); break;
                    case UNITY_ADS: isReady = AdnetUnityAds.isAdVideoReady(); break;
                }
                LOG(TAG, "isReady > " + adnet.toString() + " > " + (isReady ? "YES" : "NO"));
                if(isReady) {
                    break;
                }
            }
            return isReady;
        } else {
            return false;
        }
    }

    public static boolean showAd(boolean ignoreTimeouts) {
        LOG(TAG, "showAd");
        if(ignoreTimeouts || isReadyByTimeouts()) {
            boolean isAdShowed = false;
            for(AdNetwork adnet : networksIdsQueue) {
                switch(adnet) {
                    case FACEBOOK: isAdShowed = AdnetFacebook.showInterstitial(); break;
                    case APPLOVIN: isAdShowed = AdnetApplovin.showInterstitial(); break;
                    case CHARTBOOST: isAdShowed = AdnetChartboost.showInterstitial(); break;
                    case ADMOB: isAdShowed = AdnetAdmob.showInterstitial(); break;
                    case UNITY_ADS: isAdShowed = AdnetUnityAds.playAdVideo(); break;
                }
                LOG(TAG, "showAd > " + adnet.toString() + " > " + (isAdShowed ? "SUCCESS" : "FAILED"));
                if(isAdShowed) {
                    break;
                }
            }
            // Only an ad that was actually shown resets the timeout; failed attempts leave it
            // unchanged, so the next call can try again right away.
            if(isAdShowed) {
                tsLastAdShowed = getTsNow();
            }
            return isAdShowed;
        } else {
            return false;
        }
    }

    // --------------------------------------------------------------------------------
}
