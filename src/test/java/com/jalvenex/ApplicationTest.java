/*
 * Robolectric tests for the Application helpers the game calls: opening a link, showing a toast,
 * reading the bundle id and version, checking for and launching other installed apps, and the
 * OneSignal user id. Each test first builds a fresh GameActivity. Started intents are read back
 * from the activity's shadow.
 */
package com.jalvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Toast;

import com.onesignal.OneSignal;

import game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    private Activity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume; AdsTest shows that this hands the activity to
        // JalvenexLibs.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void openURLStartsAViewIntent() {
        Application.openURL("https://example.com/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/page"), intent.getData());
    }

    @Test
    public void showMessageShowsAShortToast() {
        Application.showMessage("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void bundleIdAndVersionComeFromTheManifest() {
        assertEquals("com.jalvenex", Application.getApplicationBundleId());
        assertEquals("1.0", Application.getApplicationVersion());
    }

    @Test
    public void isAppInstalledAnswersOneOrZero() {
        // The test app's own package counts as installed, and an unknown package answers "0"
        // rather than throwing.
        assertEquals("1", Application.isAppInstalledBySchemeId("com.jalvenex"));
        assertEquals("0", Application.isAppInstalledBySchemeId("com.unknown.app"));
    }

    @Test
    public void runApplicationStartsTheLaunchIntentOfAKnownPackageOnly() {
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        // The fake package gets an activity with a MAIN/LAUNCHER filter, so a launch intent can be
        // resolved for it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        Application.runApplicationBySchemeId("com.unknown.app");
        // An unknown package starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Application.runApplicationBySchemeId("com.other.game");
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void oneSignalUserIdIsTheRegisteredIdOrEmptyWhenInitFails() {
        // The callback checks that the helper holds the same id that OneSignal reports.
        OneSignal.idsAvailable((userId, registrationId) -> assertEquals(userId, HelperOneSignal.getUserId()));
        assertEquals(36, HelperOneSignal.getUserId().length());

        HelperOneSignal._userId = "";
        // With the id cleared and no activity, init fails and the id stays empty instead of an
        // exception being thrown.
        HelperOneSignal.onAppCreate(null);
        assertEquals("", HelperOneSignal.getUserId());
    }
}
