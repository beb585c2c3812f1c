// Stand-in for the Chartboost SDK (no ad service here): a started app caches full-screen ads by
// location. A cache request is answered on the main looper: cached when the app id is non-empty,
// failed otherwise. showInterstitial uses the cached ad up and reports the dismissal as a user
// closing it would.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static String appId = "";
    private static ChartboostDelegate delegate;
    private static final Set<String> cached = new HashSet<String>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
        cached.clear();
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (appId.isEmpty()) {
                    if (delegate != null) delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                    return;
                }
                cached.add(location);
                if (delegate != null) delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!cached.remove(location)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (delegate != null) delegate.didDismissInterstitial(location);
            }
        });
    }
}
