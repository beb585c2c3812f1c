/*
 * Gives the ad classes a shared debug-log helper built on Log.d.
 */
package com.jalvenex.AppSerenity;

import android.util.Log;

public class Core {

    protected static void LOG(String tag, String msg) {
        Log.d(tag, msg);
    }

}
