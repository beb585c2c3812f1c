// Stand-in for the Unity Ads SDK (no ad service here): an initialized game loads video ads by
// placement. A load is answered on the main looper: ready when the game id and placement id are
// non-empty, an error otherwise. show() uses the ready ad up and reports it finished as a user
// watching it to the end would.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static String gameId = "";
    private static IUnityAdsListener listener;
    private static final Set<String> ready = new HashSet<String>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        ready.clear();
    }

    public static void load(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (gameId.isEmpty() || placementId.isEmpty()) {
                    if (listener != null) listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id or placement id");
                    return;
                }
                ready.add(placementId);
                if (listener != null) listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
