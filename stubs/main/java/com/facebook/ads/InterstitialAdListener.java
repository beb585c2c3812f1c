// Stand-in for the Facebook Audience Network SDK (no ad service here): the events of a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}
