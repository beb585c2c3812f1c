package com.jalvenex.AppSerenity;

import android.app.Activity;

import com.jalvenex.JalvenexLibs;

public class AppSerenity {

    /**
     * The activity that the start keeps in JalvenexLibs.
     */
    public static Activity activity() {
        return JalvenexLibs.activity();
    }

}
