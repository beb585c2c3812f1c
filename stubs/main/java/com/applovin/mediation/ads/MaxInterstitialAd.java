// Stand-in for the AppLovin MAX SDK (no ad service here): a full-screen ad. A load is answered on
// the main looper: an ad for a non-empty ad unit id, an error for an empty one. showAd() uses the
// loaded ad up and reports it hidden as a user closing it would.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adUnitId.isEmpty()) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, () -> "No ad unit id");
                    return;
                }
                ad = new MaxAd() {};
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        if (shown == null) return;
        ad = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onAdHidden(shown);
            }
        });
    }
}
