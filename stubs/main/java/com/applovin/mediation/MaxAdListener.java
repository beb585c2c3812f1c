// Stand-in for the AppLovin MAX SDK (no ad service here): the events of an ad.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdHidden(MaxAd ad);
}
