// Stand-in for the Facebook Audience Network SDK (no ad service here): the load events of an ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
