/*
 * Static helpers that the rest of the app calls for platform actions through
 * JalvenexLibs.activity(): opening URLs, showing short toasts, reading the package name and
 * version, checking whether another package is installed, and launching it. Most failures turn
 * into fallback strings instead of exceptions: "x" for app info and "0" for the install check.
 */
package com.jalvenex;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.jalvenex.AppSerenity.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class Application {

    public static void openURL(String sURL) {
        Intent browse = new Intent(Intent.ACTION_VIEW , Uri.parse(sURL));
        JalvenexLibs.activity().startActivity(browse);
    }

    public static void showMessage(final String message) {
        // Toasts are made on the UI thread, so the call is posted there.
        JalvenexLibs.activity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(JalvenexLibs.activity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getApplicationBundleId() {
        String appId = "x";
        try {
            PackageInfo pInfo = JalvenexLibs.activity().getPackageManager().getPackageInfo(JalvenexLibs.activity().getPackageName(), 0);
            appId = pInfo.packageName;
        } catch (Exception ex) {
            try {
                // Falls back to the configured package name if the package manager lookup fails.
                appId = Config.ApplicationPackageName;
            } catch (Exception ex2) {
                appId = "x";
            }
        }
        return appId;
    }

    public static String getApplicationVersion() {
        String appVersion = "x";
        try {
            PackageInfo pInfo = JalvenexLibs.activity().getPackageManager().getPackageInfo(JalvenexLibs.activity().getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception ex) {
            appVersion = "x";
        }
        return appVersion;
    }

    public static String isAppInstalledBySchemeId(final String appSchemeId) {
        try {
            // Returns "1" when the package lookup succeeds and "0" on any failure; the lookup runs
            // on the UI thread, and get() blocks the caller until it finishes.
            FutureTask futureTask = new FutureTask(new Callable() {
                @Override
                public String call() throws Exception {
                    try {
                        JalvenexLibs.activity().getPackageManager().getPackageInfo(appSchemeId, PackageManager.GET_ACTIVITIES);
                        return "1";
                    } catch (PackageManager.NameNotFoundException e) {

                    } catch (Exception e) {

                    }
                    return "0";
                }
            });
            JalvenexLibs.activity().runOnUiThread(futureTask);
            return (String) futureTask.get();
        } catch (InterruptedException | ExecutionException e) {

        } catch (Exception e) {

        }
        // Interruptions and any other errors also yield "0".
        return "0";
    }

    public static void runApplicationBySchemeId(final String appSchemeId) {
        JalvenexLibs.activity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Any error here is swallowed, so a failed launch does nothing.
                    Intent LaunchIntent = JalvenexLibs.activity().getPackageManager().getLaunchIntentForPackage(appSchemeId);
                    JalvenexLibs.activity().startActivity(LaunchIntent);
                }catch (Exception e) {

                }
            }
        });
    }

}
