package com.jalvenex;

import android.app.Activity;

import com.jalvenex.AppSerenity.AdInterstitial;
import com.jalvenex.AppSerenity.AdnetAdmob;

/**
 * The start: the game's activity calls onCreate and its lifecycle. The activity is held here and
 * handed to the ad classes through AppSerenity.activity().
 */
public class JalvenexLibs {

    private static Activity _activity = null;

    public static Activity activity() {
        return _activity;
    }

    public static void onCreate(Activity activity) {
        _activity = activity;
        HelperOneSignal.onAppCreate(activity);
        AdInterstitial.onAppCreate();
        AdnetAdmob.onCreate();
    }

    public static void onPause() {
        AdnetAdmob.onPause();
    }

    public static void onResume() {
        AdnetAdmob.onResume();
    }

    public static void onDestroy() {
        AdnetAdmob.onDestroy();
    }

}
