/*
 * Starts the OneSignal SDK at app creation and keeps the user id it reports so getUserId can
 * return it; until the id arrives, or if start-up throws, getUserId returns an empty string.
 */
package com.jalvenex;

import android.content.Context;

import com.onesignal.OneSignal;

public class HelperOneSignal {

    protected static String _userId = "";

    public static void onAppCreate(Context context) {
        try {
            OneSignal.startInit(context).init();
            OneSignal.enableInAppAlertNotification(true);
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    _userId = userId;
                }
            });
        } catch (Exception ex) {

        }
    }

    public static String getUserId() {
        return _userId;
    }

}
