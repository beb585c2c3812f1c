// Stand-in for the Chartboost SDK (no ad service here): the events of its full-screen ads.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {}

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}

    public void didDismissInterstitial(String location) {}
}
