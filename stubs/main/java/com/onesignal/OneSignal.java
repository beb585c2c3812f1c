// Stand-in for the OneSignal push SDK (no push service here): init() registers this install under a
// generated user id, which idsAvailable gives to its handler; without a context init fails.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {
    private static String userId;

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            if (context == null) throw new IllegalArgumentException("OneSignal needs a context");
            if (userId == null) userId = UUID.randomUUID().toString();
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void enableInAppAlertNotification(boolean enable) {
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        if (userId != null) handler.idsAvailable(userId, null);
    }
}
