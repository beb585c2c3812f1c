/*
 * Drives the library through a Robolectric-built GameActivity and prints what each call gave back.
 * The stub ad SDKs answer loads and closes by posting to the main looper, so the test calls idle()
 * after each step whose answer it then reads. Shadows read the effects: toasts, started intents, a
 * killed process, and the GameNative list of what the native side was told. Static state such as
 * the networksIdsQueue lists carries over from one step to the next.
 */
package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.jalvenex.Application;
import com.jalvenex.HelperOneSignal;
import com.jalvenex.AppSerenity.AdBanner;
import com.jalvenex.AppSerenity.AdInterAppExit;
import com.jalvenex.AppSerenity.AdInterstitial;
import com.jalvenex.AppSerenity.AdNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The README's example: plays the game under Robolectric and prints what each job gave back. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Advances the paused main looper's clock by one second and runs every task due by then,
     * including the Handler posts the stub SDKs use for their answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void play() {
        // setup() runs create, start and resume, so GameActivity.onCreate has already called
        // JalvenexLibs.onCreate with this activity.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdBanner.networksIdsQueue.add(AdNetwork.ADMOB);
        AdInterstitial.networksIdsQueue.add(AdNetwork.ADMOB);
        AdInterAppExit.networksIdsQueue.add(AdNetwork.ADMOB);
        AdBanner.doNotificationsOnSyncComplete();
        AdInterstitial.doNotificationsOnSyncComplete();
        AdInterAppExit.doNotificationsOnSyncComplete();
        // Lets any answers posted to the main looper by the stub SDKs run before the results are
        // read.
        idle();

        Application.openURL("https://example.com/news");
        // Takes the oldest started intent off the shadow's queue, so it is no longer there for a
        // later read.
        Intent url = shadowOf(activity).getNextStartedActivity();
        System.out.println("openURL: " + url.getAction() + " " + url.getData());
        Application.showMessage("Level complete!");
        System.out.println("showMessage: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        System.out.println("bundle id: " + Application.getApplicationBundleId() + ", version: " + Application.getApplicationVersion());
        System.out.println("installed com.jalvenex: " + Application.isAppInstalledBySchemeId("com.jalvenex")
                + ", com.other.game: " + Application.isAppInstalledBySchemeId("com.other.game"));

        // Registers a launcher activity for com.other.game in the shadow package manager before
        // runApplicationBySchemeId is asked to start that package.
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Application.runApplicationBySchemeId("com.other.game");
        System.out.println("runApplication com.other.game: started " + shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        System.out.println("OneSignal user id: " + HelperOneSignal.getUserId());

        AdBanner.doAction("start-requests-and-show");
        idle();
        System.out.println("banner: native side told " + GameNative.told + ", holder visible: "
                + (AdBanner.bannerHolderLayout().getVisibility() == View.VISIBLE));
        AdBanner.doAction("stop-requests-and-hide");
        System.out.println("banner stopped: holder visible: " + (AdBanner.bannerHolderLayout().getVisibility() == View.VISIBLE));

        System.out.println("interstitial ADMOB: ready " + AdInterstitial.isReady(false) + ", shown " + AdInterstitial.showAd(false)
                + ", ready again before the timeout " + AdInterstitial.isReady(false));
        // Each pass leaves a single network in the queue and idles, so that network's load answer
        // has arrived before isReady is asked.
        for (AdNetwork network : new AdNetwork[] {AdNetwork.FACEBOOK, AdNetwork.APPLOVIN, AdNetwork.CHARTBOOST, AdNetwork.UNITY_ADS}) {
            AdInterstitial.networksIdsQueue.clear();
            AdInterstitial.networksIdsQueue.add(network);
            AdInterstitial.doNotificationsOnSyncComplete();
            idle();
            System.out.println("interstitial " + network + ": ready " + AdInterstitial.isReady(true) + ", shown " + AdInterstitial.showAd(true));
        }

        idle();
        System.out.println("exit: ready " + AdInterAppExit.isReady());
        AdInterAppExit.showAdAndExit();
        // The stubs post the close callback to the main looper, so this reads the process state
        // before that callback has run; the read after idle() comes after it.
        System.out.println("exit: app ended before the ad was closed: " + ShadowProcess.wasKilled(Process.myPid()));
        idle();
        System.out.println("exit: app ended after the ad was closed: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
