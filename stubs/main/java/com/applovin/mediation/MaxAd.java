// Stand-in for the AppLovin MAX SDK (no ad service here): a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
}
