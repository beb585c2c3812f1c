// Stand-in for the Chartboost SDK (no ad service here): why an ad failed to load.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
