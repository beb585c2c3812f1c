// Stand-in for the Chartboost SDK (no ad service here): the places in the game where an ad shows.
package com.chartboost.sdk;

public class CBLocation {
    public static final String LOCATION_DEFAULT = "Default";
}
