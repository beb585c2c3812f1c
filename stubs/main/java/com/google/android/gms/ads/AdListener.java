// Stand-in for the Google Mobile Ads SDK (no ad service here): the ad events that AdView and
// InterstitialAd report.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdClosed() {}
}
