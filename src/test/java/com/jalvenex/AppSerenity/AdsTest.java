/*
 * Robolectric tests of the ad flow, from the game activity through the banner, interstitial and
 * exit slots into each network. Before every test the static state of the slot and network classes
 * is reset and a fresh GameActivity is built. The sync helper feeds the same network order into
 * all three slot queues and fires their sync-complete notifications, the way a finished sync
 * would. Time is then advanced on the main looper so that loads, refreshes, retries and closes
 * take place. Results are read through GameNative.told, the slots' ready checks, the holder layout
 * and whether the process was killed.
 */
package com.jalvenex.AppSerenity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvenex.HelperOneSignal;
import com.jalvenex.JalvenexLibs;

import game.GameActivity;
import game.GameNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Kept so that start can restore the banner id that
     * aFailedBannerLoadIsToldAndRetriedAfterThreeSeconds blanks.
     */
    private static final String ADMOB_BANNER = Config.Admob_banner_appId;

    private ActivityController<GameActivity> controller;
    private Activity activity;

    /** The project's static state lives on between tests in one sandbox: start each test anew. */
    @Before
    public void start() throws Exception {
        for (Class<?> c : new Class<?>[] {AdBanner.class, AdnetAdmob.class, AdnetFacebook.class, AdnetApplovin.class, AdnetChartboost.class, AdnetUnityAds.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isPrivate(f.getModifiers()) && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Booleans become false, AdNetwork fields become UNDEFINED and every other
                    // field becomes null; a private static primitive of any other type could not
                    // take null, and set would throw.
                    f.set(null, f.getType() == boolean.class ? false : f.getType() == AdNetwork.class ? AdNetwork.UNDEFINED : null);
                }
            }
        }
        // The queues are not private, so the loop above skips them and they are cleared by hand.
        AdBanner.networksIdsQueue.clear();
        AdInterstitial.networksIdsQueue.clear();
        AdInterAppExit.networksIdsQueue.clear();
        AdInterstitial.tsLaunched = 0;
        // A zero sleep lets an interstitial be ready right after launch;
        // startKeepsTheActivityAndHandsOnItsLifecycle raises it to check the launch delay.
        AdInterstitial.INTERSTITIAL_SLEEP = 0;
        Config.Admob_banner_appId = ADMOB_BANNER;
        Config.BannerPaddingHorizontal = 0f;
        // Clears the record of what the game was told, which the banner tests compare against.
        GameNative.told.clear();
        // setup() drives the activity through create, start and resume, which the first test shows
        // also hands it to JalvenexLibs.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private static void idle(int seconds) {
        // Runs the main-looper tasks that fall due within the given seconds; 0 runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void sync(AdNetwork... networks) {
        AdBanner.networksIdsQueue.addAll(Arrays.asList(networks));
        AdInterstitial.networksIdsQueue.addAll(Arrays.asList(networks));
        AdInterAppExit.networksIdsQueue.addAll(Arrays.asList(networks));
        // Each slot is notified only after all the queues are filled, so every slot sees the full
        // order.
        AdBanner.doNotificationsOnSyncComplete();
        AdInterstitial.doNotificationsOnSyncComplete();
        AdInterAppExit.doNotificationsOnSyncComplete();
        idle(0);
    }

    // --- The start

    @Test
    public void startKeepsTheActivityAndHandsOnItsLifecycle() {
        assertSame(activity, JalvenexLibs.activity());
        assertSame(activity, AppSerenity.activity());
        assertEquals(36, HelperOneSignal.getUserId().length());
        AdInterstitial.INTERSTITIAL_SLEEP = 60;
        sync(AdNetwork.ADMOB);
        // With a 60-second sleep and the launch just recorded, the check that respects timeouts
        // refuses.
        assertFalse("launched just now", AdInterstitial.isReady(false));

        AdBanner.doAction("start-requests-and-show");
        // A banner requested while the activity is paused tells nothing until resume; only after
        // resume is "loaded" told.
        controller.pause();
        idle(0);
        assertEquals("a paused banner holds its load", Arrays.asList(), GameNative.told);
        controller.resume();
        idle(0);
        assertEquals(Arrays.asList("loaded"), GameNative.told);

        controller.pause().stop().destroy();
        // Destroying the activity leaves the holder empty and the AdMob interstitial unavailable.
        assertEquals(0, AdBanner.bannerHolderLayout().getChildCount());
        assertFalse(AdnetAdmob.isInterstitialReady());
    }

    // --- The banner

    @Test
    public void bannerShowsInAVisibleHolderAndStopHidesIt() {
        sync(AdNetwork.ADMOB);
        assertTrue(AdBanner.doAction("start-requests-and-show"));
        idle(0);
        assertEquals(Arrays.asList("loaded"), GameNative.told);
        RelativeLayout holder = AdBanner.bannerHolderLayout();
        // The holder is attached to the activity's content view and contains the AdMob banner
        // view.
        assertSame(activity.findViewById(android.R.id.content), holder.getParent());
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertTrue(holder.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        assertTrue(AdBanner.doAction("stop-requests-and-hide"));
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(0, holder.getChildCount());
        // After the stop there is no banner to show, so show fails.
        assertFalse(AdBanner.doAction("show"));
    }

    @Test
    public void bannerIsRequestedAgainAfterTheRefreshTimeout() {
        sync(AdNetwork.ADMOB);
        AdBanner.doAction("start-requests-and-show");
        // One second before the refresh timeout only the first load has been told; the final
        // second brings the second load.
        idle(AdBanner.REFRESH_BANNER_TIMEOUT - 1);
        assertEquals(Arrays.asList("loaded"), GameNative.told);
        idle(1);
        assertEquals(Arrays.asList("loaded", "loaded"), GameNative.told);
    }

    @Test
    public void aFailedBannerLoadIsToldAndRetriedAfterThreeSeconds() {
        // An empty id makes the AdMob load fail. The failure is told at once and the retry is due
        // 3 seconds later, so idle(2) sees one "failed" and the extra second brings the second.
        Config.Admob_banner_appId = "";
        sync(AdNetwork.ADMOB);
        AdBanner.doAction("start-requests-and-show");
        idle(2);
        assertEquals(Arrays.asList("failed"), GameNative.told);
        idle(1);
        assertEquals(Arrays.asList("failed", "failed"), GameNative.told);
    }

    @Test
    public void bannerPaddingFollowsTheConfiguredOrientation() throws Exception {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Config.BannerPaddingHorizontal = 0.1f;
        // Portrait pads by the shorter screen side: a 480-pixel shorter side at 0.1 gives 48
        // pixels on each side.
        assertEquals((int) (Math.min(size.x, size.y) * 0.1f), AdBanner.bannerHolderLayout().getPaddingLeft());

        Field holder = AdBanner.class.getDeclaredField("_bannerHolderLayout");
        holder.setAccessible(true);
        // Nulling the cached holder makes the next call build a new one that reads the changed
        // orientation.
        holder.set(null, null);
        Config.ApplicationOrientation = Config.kOrientation.landscape;
        try {
            // Landscape pads by the longer side instead.
            assertEquals((int) (Math.max(size.x, size.y) * 0.1f), AdBanner.bannerHolderLayout().getPaddingRight());
        } finally {
            // start does not reset the orientation, so it is restored here for the tests that
            // follow.
            Config.ApplicationOrientation = Config.kOrientation.portrait;
        }
    }

    @Test
    public void facebookBannerShowsInTheHolder() {
        sync(AdNetwork.FACEBOOK);
        AdBanner.doAction("start-requests-and-show");
        idle(0);
        assertEquals(Arrays.asList("loaded"), GameNative.told);
        // The Facebook banner view sits in the same holder that the AdMob one uses.
        assertTrue(AdBanner.bannerHolderLayout().getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    // --- The interstitial

    private static void assertInterstitialShowsAndIsReloaded(AdNetwork network) {
        sync(network);
        assertTrue(AdInterstitial.isReady(false));
        assertTrue(AdInterstitial.showAd(false));
        // Right after the show nothing is ready, even with timeouts ignored, since each network
        // holds a single ad.
        assertFalse("used up", AdInterstitial.isReady(true));
        idle(0);
        // idle(0) delivers the close, and the network's listener loads the next ad.
        assertTrue("reloaded after the close", AdInterstitial.isReady(true));
    }

    @Test
    public void admobInterstitialShowsAndIsReloaded() {
        assertInterstitialShowsAndIsReloaded(AdNetwork.ADMOB);
    }

    @Test
    public void facebookInterstitialShowsAndIsReloaded() {
        assertInterstitialShowsAndIsReloaded(AdNetwork.FACEBOOK);
    }

    @Test
    public void applovinInterstitialShowsAndIsReloaded() {
        assertInterstitialShowsAndIsReloaded(AdNetwork.APPLOVIN);
    }

    @Test
    public void chartboostInterstitialShowsAndIsReloaded() {
        assertInterstitialShowsAndIsReloaded(AdNetwork.CHARTBOOST);
    }

    @Test
    public void unityAdsVideoShowsAndIsReloaded() {
        assertInterstitialShowsAndIsReloaded(AdNetwork.UNITY_ADS);
    }

    @Test
    public void aFailedFirstLoadIsBuiltAgainOnTheNextSync() {
        String[] ids = {Config.Admob_interstitial_appId, Config.Facebook_interstitial_appId, Config.Applovin_interstitial_appId, Config.Chartboost_appId, Config.UnityAds_appId};
        // A blank id is still non-null, so each network tries to build, and its failure then drops
        // the ad or clears its started flag.
        Config.Admob_interstitial_appId = Config.Facebook_interstitial_appId = Config.Applovin_interstitial_appId = Config.Chartboost_appId = Config.UnityAds_appId = "";
        try {
            sync(AdNetwork.ADMOB, AdNetwork.FACEBOOK, AdNetwork.APPLOVIN, AdNetwork.CHARTBOOST, AdNetwork.UNITY_ADS);
            assertFalse(AdInterstitial.isReady(true));
        } finally {
            Config.Admob_interstitial_appId = ids[0];
            Config.Facebook_interstitial_appId = ids[1];
            Config.Applovin_interstitial_appId = ids[2];
            Config.Chartboost_appId = ids[3];
            Config.UnityAds_appId = ids[4];
        }
        // The queue filled by sync is still in place, so only the interstitial notification is
        // repeated.
        AdInterstitial.doNotificationsOnSyncComplete();
        idle(0);
        assertTrue(AdnetAdmob.isInterstitialReady());
        assertTrue(AdnetFacebook.isInterstitialReady());
        assertTrue(AdnetApplovin.isInterstitialReady());
        assertTrue(AdnetChartboost.isInterstitialReady());
        assertTrue(AdnetUnityAds.isAdVideoReady());
    }

    @Test
    public void aShownInterstitialBlocksTheNextUntilTheTimeoutUnlessTimeoutsAreIgnored() {
        sync(AdNetwork.ADMOB);
        assertTrue(AdInterstitial.showAd(false));
        idle(0);
        assertFalse(AdInterstitial.isReady(false));
        assertFalse(AdInterstitial.showAd(false));
        assertTrue(AdInterstitial.isReady(true));

        // Moving the last-shown time back by a whole timeout makes the timeout look elapsed.
        AdInterstitial.tsLastAdShowed -= AdInterstitial.INTERSTITIAL_TIMEOUT;
        assertTrue(AdInterstitial.isReady(false));
    }

    @Test
    public void theFirstReadyNetworkInQueueOrderShows() {
        sync(AdNetwork.CHARTBOOST, AdNetwork.APPLOVIN);
        assertTrue(AdInterstitial.showAd(true));
        // No idle ran, so Chartboost has not cached a new ad yet, while the unused AppLovin ad
        // stays ready.
        assertFalse(AdnetChartboost.isInterstitialReady());
        assertTrue(AdnetApplovin.isInterstitialReady());
    }

    // --- The exit

    @Test
    public void exitShowsTheAdAndEndsTheAppWhenItIsClosed() {
        sync(AdNetwork.ADMOB);
        assertTrue(AdInterAppExit.isReady());
        AdInterAppExit.showAdAndExit();
        // The single AdMob ad is now in use for the exit.
        assertFalse(AdnetAdmob.isInterAppExitReady());
        // The process lives while the ad is open; the close that comes within the next second ends
        // it.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        idle(1);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitAfterAUnityAdsVideoEndsTheApp() {
        sync(AdNetwork.UNITY_ADS);
        AdInterAppExit.showAdAndExit();
        assertFalse(AdnetUnityAds.isAdVideoReady());
        idle(1);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitWithNoReadyAdEndsTheAppAtOnce() {
        // No sync ran, so the exit queue is empty.
        assertFalse(AdInterAppExit.isReady());
        AdInterAppExit.showAdAndExit();
        // 250 ms bounds how soon an exit with no ready ad must kill the process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
