/*
 * Identifies the ad networks that the banner, interstitial and exit queues list, in order.
 */
package com.jalvenex.AppSerenity;

public enum AdNetwork {
    UNDEFINED, FACEBOOK, ADMOB, APPLOVIN, CHARTBOOST, UNITY_ADS
}
