/*
 * Shows a full-screen ad as the app exits and then ends the process. isReady and showAdAndExit
 * walk networksIdsQueue in order and stop at the first network that reports ready or shown, so
 * queue order is priority order. If no network shows an ad, doAppExit kills the process after 250
 * ms. When an ad is shown, the adapter takes over the exit, as AdnetAdmob does by calling
 * doAppExit when its ad closes.
 */
package com.jalvenex.AppSerenity;

import android.os.Handler;

import java.util.Vector;

public class AdInterAppExit extends Core {

    protected static String TAG = "AdInterAppExit";

    // Ads array ONE-BY-ONE Notification:
    public static Vector<AdNetwork> networksIdsQueue = new Vector<AdNetwork>();

    // --------------------------------------------------------------------------------

    public static void doNotificationsOnSyncComplete() {
        LOG(TAG, "doNotificationsOnSyncComplete");
        // Activates every queued network's exit ad once sync completes; each case calls its own
        // adapter.
        for(AdNetwork adnet : networksIdsQueue) {
            LOG(TAG, "doNotificationsOnSyncComplete: " + adnet.toString());
            switch(adnet) {
                case FACEBOOK: AdnetFacebook.interappexitActivateOnSyncComplete(); break;
                case APPLOVIN: AdnetApplovin.interappexitActivateOnSyncComplete(); break;
                case CHARTBOOST: AdnetChartboost.interappexitActivateOnSyncComplete(); break;
                case ADMOB: AdnetAdmob.interappexitActivateOnSyncComplete(); break;
                case UNITY_ADS: AdnetUnityAds.interappexitActivateOnSyncComplete(); break;
            }
        }
        LOG(TAG, "doNotificationsOnSyncComplete END.");
    }

    // --------------------------------------------------------------------------------

    public static boolean isReady() {
        LOG(TAG, "isReady");
        boolean isReady = false;
        // The first ready network wins; an empty queue returns false.
        for(AdNetwork adnet : networksIdsQueue) {
            switch(adnet) {
                case FACEBOOK: isReady = AdnetFacebook.isInterAppExitReady(); break;
                case APPLOVIN: isReady = AdnetApplovin.isInterAppExitReady(); break;
                case CHARTBOOST: isReady = AdnetChartboost.isInterAppExitReady(); break;
                case ADMOB: isReady = AdnetAdmob.isInterAppExitReady(); break;
                // UNITY_ADS is checked through the shared video readiness call rather than a
                // dedicated exit-ad call.
                case UNITY_ADS: isReady = AdnetUnityAds.isAdVideoReady(); break;
            }
            LOG(TAG, "isReady > " + adnet.toString() + " > " + (isReady ? "YES" : "NO"));
            if(isReady) {
                break;
            }
        }
        return isReady;
    }

    public static void showAdAndExit() {
        LOG(TAG, "showAd");
        boolean isAdShowed = false;
        for(AdNetwork adnet : networksIdsQueue) {
            LOG(TAG, "showAd > Try " + adnet.toString());
            switch(adnet) {
                case FACEBOOK: isAdShowed = AdnetFacebook.showInterAppExitAndExit(); break;
                case APPLOVIN: isAdShowed = AdnetApplovin.showInterAppExitAndExit(); break;
                case CHARTBOOST: isAdShowed = AdnetChartboost.showInterAppExitAndExit(); break;
                case ADMOB: isAdShowed = AdnetAdmob.showInterAppExitAndExit(); break;
                case UNITY_ADS: isAdShowed = AdnetUnityAds.playAdVideoAndExit(); break;
            }
            // Stop at the first network that actually shows; later networks are not tried.
            if(isAdShowed) {
                break;
            }
        }
        // With nothing shown, exit directly so the app still closes.
        if(!isAdShowed) {
            LOG(TAG, "showAd > No ads. Just exit...");
            doAppExit();
        }
    }

    // --------------------------------------------------------------------------------

    protected static void doAppExit() {
        // Default delay of 250 ms before the process is killed.
        doAppExit(250);
    }

    protected static void doAppExit(final int delay) {
        if(AppSerenity.activity() == null) {
            // Without an activity there is no UI thread to post to, so the process exits at once.
            System.exit(0);
        }
        try {
            // Kill the process after the given delay:
            AppSerenity.activity().runOnUiThread(new Runnable() {
               // The Handler is created on the UI thread so the delay runs on the main looper;
               // here delay is in milliseconds, unlike the banner's seconds.
               public void run() {
                   Handler h = new Handler();
                   h.postDelayed(new Runnable() {
                       public void run() {
                           android.os.Process.killProcess(android.os.Process.myPid());
                       }
                   }, delay);
               }
            });
        } catch (Exception ex) {

        }
    }
}
