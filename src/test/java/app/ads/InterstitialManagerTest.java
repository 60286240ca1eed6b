/*
 * Robolectric tests of InterstitialManager run against the loaded config. Each test changes a
 * config key or a manager field, then runs the main looper for a measured time. It then checks the
 * dialogs shown, the started intents, the tracked counts and the ordered names in heard. Posted
 * work runs only when idle() or idleFor() drives the looper.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.appgo.lib.model.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest extends AdTestBase {
    private InterstitialManager manager() {
        return InterstitialManager.getInstance();
    }

    /**
     * Counts every dialog shown during the test, including ones since dismissed.
     */
    private int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void pageNotEnabledShowsAtPositionTwoAfterItsDelay() throws Exception {
        // With the page off, position 1 shows nothing and position 2 waits the page's 1500 ms, not
        // the 500 ms passed in.
        change("pages", "avocarrot", new JSONObject("{\"enabled\": false, \"delay\": 1500}"));
        manager().showInterstitial(activity, true, 1, 500, "pause", listener, 0);
        idle();
        assertEquals(0, shown());
        manager().showInterstitial(activity, true, 2, 500, "pause", listener, 0);
        // Idling 1499 ms and then 1 ms pins the show to exactly 1500 ms after the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertEquals(0, shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, shown());
        assertEquals(Arrays.asList("shown"), heard);
    }

    @Test
    public void noPageDelayFallsBackToDelayMill() throws Exception {
        // With no "delay" key, getDelay gives -1, and the 500 ms passed in is used instead.
        change("pages", "avocarrot", new JSONObject("{\"enabled\": false}"));
        manager().showInterstitial(activity, true, 1, 500, "pause", listener, 0);
        manager().showInterstitial(activity, true, 2, 500, "pause", listener, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, shown());
    }

    @Test
    public void gapDefersBothPositions() {
        // A show 5 s ago is still inside the gap, so neither position shows even after 2 s.
        manager().lastShowTime = System.currentTimeMillis() - 5000;
        manager().showInterstitial(activity, true, 1, 500, "pause", listener, 0);
        manager().showInterstitial(activity, true, 2, 500, "pause", listener, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, shown());
    }

    @Test
    public void allowShowCyclesUpToTheLimit() throws Exception {
        // pause: limit 3; home: never; a page without a limit: never.
        Boolean[] pause = new Boolean[4];
        for (int i = 0; i < pause.length; i++) {
            // The expected sequence for "pause" is true, true, false, true: each third call is
            // refused and the count starts again.
            pause[i] = manager().allowShow("pause");
        }
        assertEquals(Arrays.asList(true, true, false, true), Arrays.asList(pause));
        assertFalse(manager().allowShow("home"));
        assertFalse(manager().allowShow("level"));
    }

    @Test
    public void checkGapBlocksWithinTheGapOnly() {
        assertFalse(manager().checkGap());
        // 5 s ago blocks and 25 s ago does not, so the gap for interstitials lies between the two.
        manager().lastShowTime = System.currentTimeMillis() - 5000;
        assertTrue(manager().checkGap());
        manager().lastShowTime = System.currentTimeMillis() - 25000;
        assertFalse(manager().checkGap());
    }

    @Test
    public void showAdReportsNoAdOnceTheCapIsReached() {
        // 30 recorded shows is expected to reach the interstitial cap that
        // AdControlChecker.isCtrlDone reads from ctrl.caps.
        AdStateRecorder.getInstance().shown = 30;
        manager().showAd(activity, "main", listener);
        idle();
        assertEquals(Arrays.asList("noAdFound"), heard);
        assertFalse(manager().hasInterstitial("main"));
        assertEquals(0, shown());
    }

    @Test
    public void selfInterstitialStandsInAndItsClickOpensTheLink() throws Exception {
        // With avocarrot off, InterstitialAdFactory makes no network ad, so the self interstitial
        // shows instead.
        change("networks", "avocarrot", false);
        manager().showAd(activity, "main", listener);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelfAdDialog);
        ViewGroup layout = dialog.findViewById(android.R.id.content);
        ((ViewGroup) layout.getChildAt(0)).getChildAt(0).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.gems", opened.getDataString());
        // The click is counted under interstitial because SelfInterstitialAd sets the dialog's
        // type.
        assertEquals(1, Singletons.tracked(AdType.INTERSTITIAL, "click"));
        assertEquals(Arrays.asList("shown", "closed"), heard);
        assertFalse(manager().isShowing());
    }

    @Test
    public void giftOpensInsteadOfTheSelfInterstitialUnlessBlocked() throws Exception {
        change("networks", "avocarrot", false);
        // With gift allowed, the gift ad's link opens at once; no dialog appears, and the open
        // counts as an interstitial "show".
        change("ctrl", "gift", true);
        manager().showAd(activity, "main", listener);
        idle();
        assertEquals(0, shown());
        assertEquals("market://details?id=com.example.gift",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, Singletons.tracked(AdType.INTERSTITIAL, "show"));
    }

    @Test
    public void showByTypeChoosesTheSourceWithinTheGap() {
        manager().showByType(activity, "main", listener, 1);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelfAdDialog);
        manager().closeAd();
        // Right after the last show, source 0 is inside the gap, so nothing new appears and the
        // count stays at the one closed dialog.
        manager().showByType(activity, "main", listener, 0);
        idle();
        assertEquals(1, shown());
        // A last show time of 0 lies far outside the gap, so source 0 now shows the network ad.
        manager().lastShowTime = 0;
        manager().showByType(activity, "main", listener, 0);
        idle();
        assertTrue(AvocarrotAdapter.getInstance().active);
        assertEquals(2, shown());
    }

    @Test
    public void homeAdIsClosedAfterEightSeconds() {
        manager().showByType(activity, "home", listener, 0);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(manager().isShowing());
        // The "home" ad is expected to close itself once 8000 ms of clock has passed, and the
        // listener hears closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertFalse(ad.isShowing());
        assertFalse(manager().isShowing());
        assertEquals(Arrays.asList("shown", "closed"), heard);
    }

    @Test
    public void adEventsReachTheAppOnTheMainThread() {
        // Set directly so the callback's events reach this listener without a show call.
        manager().listener = listener;
        AdEventListener callback = manager().createCallback();
        AdData data = new AdData();
        callback.onAdLoaded(data);
        callback.onNoAd(null);
        // A failure arrives as noAdFound because AdFailedNotifier extends NoAdFoundNotifier.
        callback.onAdFailed(data);
        callback.onAdShown(data);
        // Nothing is delivered until the main looper runs.
        assertEquals(Collections.emptyList(), heard);
        idle();
        assertEquals(Arrays.asList("loaded", "noAdFound", "noAdFound"), heard);
        // recordMode 1 counts each show.
        assertEquals(1, AdStateRecorder.getInstance().shown);
    }

    @Test
    public void availabilityAndNetworkFlags() throws Exception {
        // In the loaded config, "pause" has a ready network ad and allows self ads, while "level"
        // allows none.
        assertTrue(manager().hasInterstitial("pause"));
        assertTrue(manager().hasSelfInterstitial("pause"));
        assertFalse(manager().hasSelfInterstitial("level"));
        AvocarrotAdapter.getInstance().active = true;
        manager().resetNetworkFlags();
        assertFalse(AvocarrotAdapter.getInstance().active);
        // The cache is cleared before the network is switched off, because
        // InterstitialAdFactory.create returns a cached ad without asking NetworkSwitch again.
        manager().clearCache();
        change("networks", "avocarrot", false);
        assertFalse(manager().hasInterstitial("pause"));
        SdkConfig.enabled = false;
        assertFalse(manager().hasSelfInterstitial("pause"));
        assertNull(manager().currentAd);
    }
}
