// Stand-in for the AppLovin MAX SDK (no ad service here): why an ad failed to load.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
