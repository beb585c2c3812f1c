/*
 * Runs a single rotating banner slot: startRequests picks one network at random from
 * networksIdsQueue, asks that network's adapter to start its banner, and schedules
 * requestNextAdNetwork to run again, after REFRESH_BANNER_TIMEOUT seconds on success or 1 second
 * on failure. The static fields are shared state: _inProgress guards start and stop,
 * _activeAdNetwork records which adapter to stop before the next pick, and one Handler/Runnable
 * pair holds the pending re-request, so each new schedule replaces the old one. Adapters report
 * load failures back through sendNextRequestOnPreviousAdFailed and place their views in the lazily
 * created holder layout, sized by getBannerHeightInPixels.
 */
package com.jalvenex.AppSerenity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;
import java.util.Vector;

public class AdBanner extends Core {

    protected static String TAG = "AdBanner";

    /**
     * Seconds between banner rotations after a network starts successfully; it is multiplied by
     * 1000 when posted to the Handler.
     */
    public static int REFRESH_BANNER_TIMEOUT = 120;

    // Ads array ONE-BY-ONE Notification:
    public static Vector<AdNetwork> networksIdsQueue = new Vector<AdNetwork>();

    // Banner Ad requests management:
    private static boolean _inProgress = false;
    /**
     * Together with _reRequestRunnable this holds the single pending re-request; both are non-null
     * only while one is scheduled, and cancelPostponeReRequestBanner clears them together.
     */
    private static Handler _reRequestHandler = null;
    private static Runnable _reRequestRunnable = null;

    /**
     * Network whose banner is currently running, or UNDEFINED when none is;
     * requestNextAdNetwork_stopActiveRequests reads it to know which adapter to stop.
     */
    private static AdNetwork _activeAdNetwork = AdNetwork.UNDEFINED;
    /**
     * Created on first use by bannerHolderLayout and reused afterwards.
     */
    private static RelativeLayout _bannerHolderLayout = null;

    // --------------------------------------------------------------------------------

    public static boolean doAction(String action) {
        // Unknown action strings return false, and both known actions always return true. A null
        // action throws NullPointerException, since equals is called on it.
        if(action.equals("start-requests-and-show")) {
            return startRequests();
        } else if(action.equals("stop-requests-and-hide")) {
            return stopRequests();
        }
        return false;
    }

    // --------------------------------------------------------------------------------

    public static boolean startRequests() {
        LOG(TAG, "startRequests");
        // Repeated calls while running are ignored, so only one rotation chain exists at a time.
        if(!_inProgress) {
            _inProgress = true;
            requestNextAdNetwork();
        }
        return true;
    }

    public static boolean stopRequests() {
        LOG(TAG, "stopRequests");
        // Stops the adapter first, then drops any pending re-request so the chain does not restart
        // itself.
        if(_inProgress) {
            requestNextAdNetwork_stopActiveRequests();
            cancelPostponeReRequestBanner();
            _inProgress = false;
        }
        return true;
    }

    public static void sendNextRequestOnPreviousAdFailed() {
        LOG(TAG, "sendNextRequestOnPreviousAdFailed");
        // A failed load retries after 3 seconds and replaces any pending refresh;
        // requestNextAdNetwork then picks at random again, which may choose the same network.
        postponeReRequestBannerWithDelay(3);
    }

    public static RelativeLayout.LayoutParams getBannerPositionRules() {
        // Full parent width, with the height from getBannerHeightInPixels, pinned to the top
        // centre of the holder layout.
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getBannerHeightInPixels());
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return bannerParameters;
    }

    public static int getBannerHeightInPixels() {
        // Returns 0 when there is no activity or when the conversion throws.
        if(AppSerenity.activity() == null) {
            return 0;
        } else {
            int height = 0;
            try {
                DisplayMetrics metrics = AppSerenity.activity().getResources().getDisplayMetrics();
                // Converts the adapter's dp height to pixels; for example, 50 dp at density 2.0
                // gives 100 px.
                height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdnetAdmob.getBannerSizeHeight(), metrics);
            } catch(Exception ex) {}
            return height;
        }
    }

    // --------------------------------------------------------------------------------

    public static void doNotificationsOnSyncComplete() {
        LOG(TAG, "doNotificationsOnSyncComplete");
        // Each queued network gets its banner activation call once per sync; networks with no
        // banner case are skipped.
        for(AdNetwork adnet : networksIdsQueue) {
            LOG(TAG, "doNotificationsOnSyncComplete: " + adnet.toString());
            switch(adnet) {
                case FACEBOOK: AdnetFacebook.bannerActivateOnSyncComplete(); break;
                case ADMOB: AdnetAdmob.bannerActivateOnSyncComplete(); break;
            }
        }
        LOG(TAG, "doNotificationsOnSyncComplete END.");
    }

    // --------------------------------------------------------------------------------

    private static void requestNextAdNetwork() {
        LOG(TAG, "requestNextAdNetwork");
        // Stops whichever network was active before choosing a new one, so at most one adapter's
        // banner runs.
        requestNextAdNetwork_stopActiveRequests();
        _activeAdNetwork = AdNetwork.UNDEFINED;
        // Find out network id that will be activated:
        if(networksIdsQueue.size() > 0) {
            // Uniform random pick. With an empty queue the network stays UNDEFINED, no adapter
            // starts, and the failure branch below retries after 1 second, again and again.
            _activeAdNetwork = networksIdsQueue.get((new Random()).nextInt(networksIdsQueue.size()));
        }
        // Start requests on network that will be activated:
        LOG(TAG, "requestNextAdNetwork: " + _activeAdNetwork.toString());
        boolean isRequestsStarted = false;
        switch(_activeAdNetwork) {
            case FACEBOOK: isRequestsStarted = AdnetFacebook.bannerStartRequests(); break;
            case ADMOB: isRequestsStarted = AdnetAdmob.bannerStartRequests(); break;
        }
        // Postpone RE-request:
        if(isRequestsStarted) {
            LOG(TAG, "requestNextAdNetwork: " + _activeAdNetwork.toString() + " > SUCCESS");
            // Schedules the next rotation, which stops this network and picks again.
            postponeReRequestBannerWithDelay(REFRESH_BANNER_TIMEOUT);
        } else {
            // Failure path: clear the active network, retry in 1 second, and report the failure to
            // native code.
            _activeAdNetwork = AdNetwork.UNDEFINED;
            postponeReRequestBannerWithDelay(1);
            notifyBannerFailedToLoad();
        }
        LOG(TAG, "requestNextAdNetwork END.");
    }

    private static void requestNextAdNetwork_stopActiveRequests() {
        // UNDEFINED and networks with no banner case fall through with nothing to stop.
        switch(_activeAdNetwork) {
            case FACEBOOK: AdnetFacebook.bannerStopRequests(); break;
            case ADMOB: AdnetAdmob.bannerStopRequests(); break;
        }
        _activeAdNetwork = AdNetwork.UNDEFINED;
    }

    private static void postponeReRequestBannerWithDelay(final int delay) {
        if(AppSerenity.activity() != null) {
            // Scheduling happens on the UI thread, so the Handler is created on the main looper;
            // with no activity nothing is scheduled and the rotation stops.
            AppSerenity.activity().runOnUiThread(new Runnable() {
                public void run() {
                    // Cancel first so only the most recent schedule survives.
                    AdBanner.cancelPostponeReRequestBanner();
                    _reRequestRunnable = new Runnable() {
                        public void run() {
                            AdBanner.requestNextAdNetwork();
                        }
                    };
                    _reRequestHandler = new Handler();
                    // delay is in seconds; for example, REFRESH_BANNER_TIMEOUT of 120 posts after
                    // 120000 ms.
                    _reRequestHandler.postDelayed(_reRequestRunnable, delay * 1000);
                }
            });
        }
    }

    private static void cancelPostponeReRequestBanner() {
        if(_reRequestHandler != null) {
            // Removes the stored runnable before forgetting both references.
            _reRequestHandler.removeCallbacks(_reRequestRunnable);
            _reRequestHandler = null;
            _reRequestRunnable = null;
        }
    }

    // --------------------------------------------------------------------------------

    public static void bannerHolderLayoutActivate() {
        // Both visibility toggles create the holder layout on their first call.
        bannerHolderLayout().setVisibility(View.VISIBLE);
    }

    public static void bannerHolderLayoutUnactivate() {
        bannerHolderLayout().setVisibility(View.GONE);
    }

    public static RelativeLayout bannerHolderLayout() {
        // The first call needs a non-null activity; the layout is added to it as an extra
        // full-screen content view.
        if(_bannerHolderLayout == null) {
            Activity activity = AppSerenity.activity();
            _bannerHolderLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if(Config.BannerPaddingHorizontal > 0) {
                try {
                    Display display = AppSerenity.activity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int boxWidth;
                    // Padding is based on the screen side that matches the configured orientation:
                    // the shorter side for portrait, otherwise the longer one.
                    if(Config.ApplicationOrientation == Config.kOrientation.portrait) {
                        boxWidth = Math.min(size.x, size.y);
                    } else {
                        boxWidth = Math.max(size.x, size.y);
                    }
                    // Multiplies that width by BannerPaddingHorizontal and applies the result to
                    // both sides; for example, a width of 1080 and a factor of 0.1 give 108 px on
                    // the left and on the right.
                    boxWidth = (int)(boxWidth * Config.BannerPaddingHorizontal);
                    _bannerHolderLayout.setPadding(boxWidth, 0, boxWidth, 0);
                } catch (Exception ex) {}
            }
            // Added only once, since later calls return the cached layout.
            activity.addContentView(_bannerHolderLayout, rlp);
        }
        return _bannerHolderLayout;
    }

    // --------------------------------------------------------------------------------

    protected static native void notifyBannerDidLoaded();
    /**
     * Native callbacks; the adapters and requestNextAdNetwork use these to report banner load
     * results outside Java.
     */
    protected static native void notifyBannerFailedToLoad();

    // --------------------------------------------------------------------------------
}
