/*
 * Drives MainActivity under Robolectric as Android and the game engine would, then checks the
 * views, dialogs, started intents, scores and events that result. Each test starts from reset ad
 * singletons and emptied static recorders, then a fully set-up activity. LongAdSDK calls post
 * their work to the main looper, so a test runs it with idle() before asserting.
 * EngineStandIn.calls, ShadowMobclickAgent.events and the Games stub's bestScores show what
 * reached the engine, Umeng and Play Games.
 */
package com.dorbenor.jewelslink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.Singletons;

import com.appgo.lib.SDKAgent;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The jobs that Android and the engine start, through MainActivity and the LongAdSDK statics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMobclickAgent.class, ShadowMobclickAgent.ShadowUMGameAgent.class},
        qualifiers = "w1080dp-h1920dp-mdpi")
public class AppJobsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewGroup content;

    @Before
    public void start() throws Exception {
        // Reset and cleared before the activity is built, because setup already runs its creation
        // and resume, and whatever they record must land in fresh singletons and empty lists.
        Singletons.reset();
        EngineStandIn.calls.clear();
        ShadowMobclickAgent.events.clear();
        Games.Leaderboards.bestScores.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void stop() {
        // startShowsBannerAndLifecycleReachesSdk destroys the activity itself. This check keeps
        // teardown from pausing and destroying it a second time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    // Runs only what is already due on the main looper and does not move the clock, so delayed
    // work such as the video's reward needs idleFor.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View banner() {
        // The banner is added to the content frame during setup, before any native ad or icon,
        // which are appended after it, so it stays child 0.
        return content.getChildAt(0);
    }

    @Test
    public void startShowsBannerAndLifecycleReachesSdk() {
        assertTrue(activity.getApplication() instanceof LongApplication);
        assertSame(activity, SDKAgent.getCurrentActivity());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner().getVisibility());
        // Destroying through the controller reaches SDKAgent.onDestroy, which forgets the activity
        // only when it is the current one.
        controller.pause().stop().destroy();
        assertNull(SDKAgent.getCurrentActivity());
    }

    @Test
    public void exitDialogNoKeepsActivityExitFinishesIt() {
        LongAdSDK.onExit();
        idle();
        // No answers the dialog without finishing. The second onExit builds a new dialog, so
        // getLatestAlertDialog returns that one for the Exit click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        LongAdSDK.onExit();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndFullScreenInterstitialsShow() {
        LongAdSDK.onShowGameAd0();
        LongAdSDK.onShowGameAd1();
        idle();
        // Position 1 showed the ad at once; position 2 left it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // getShownDialogs counts every dialog shown in the test, so with the first ad closed, the
        // count of 2 means onFullScreen opened a dialog of its own.
        ad.dismiss();
        idle();
        LongAdSDK.onFullScreen();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rankSignsInFirstThenOpensLeaderboard() {
        LongAdSDK.onRank();
        idle();
        assertEquals(Arrays.asList("MySignInSuccessd"), EngineStandIn.calls);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // After the sign-in, onGamePause starts the leaderboard screen for a result, with request
        // code 5001 and the high-levels board as leaderboard_id.
        LongAdSDK.onGamePause();
        idle();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, started.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_high_levels),
                started.intent.getStringExtra("leaderboard_id"));
    }

    @Test
    public void scoresAreDroppedSignedOutAndSubmittedSignedIn() {
        String board = activity.getString(R.string.leaderboard_high_levels);
        LongAdSDK.SetRankValue(12);
        idle();
        // Signed out, the score never reaches Games, whose stub throws on an unconnected client,
        // so the map stays empty.
        assertTrue(Games.Leaderboards.bestScores.isEmpty());
        activity.beginUserInitiatedSignIn();
        LongAdSDK.SetRankValue(12);
        idle();
        assertEquals(12L, (long) Games.Leaderboards.bestScores.get(board));
        // Asserted without idle(), so SetUmengWin submits on the calling thread. 30 beats the
        // stored 12 and replaces it.
        MainActivity.SetUmengWin(30, 1);
        assertEquals(30L, (long) Games.Leaderboards.bestScores.get(board));
    }

    @Test
    public void rateAndMoreGamesOpenTheStore() {
        LongAdSDK.onRate();
        idle();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dorbenor.jewelslink", rate.getDataString());
        assertEquals(1, LongAdSDK.canMore());
        LongAdSDK.onShowMore();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void nativeAdIsSizedFromScreenFractionsAndHidesBanner() {
        assertEquals(1, LongAdSDK.canShowNativeAd());
        LongAdSDK.onShowNativeAd(0.9f, 0.2f, 0.5f);
        idle();
        View nativeAd = content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAd.getLayoutParams();
        // On the 1080 × 1920 pixel screen the mdpi qualifier gives, the expected values are 0.2 ×
        // 1920 = 384 high, 384 × 320 / 217 ≈ 566 wide, and 0.5 × 1920 = 960 from the top.
        assertEquals(Arrays.asList(566, 384, 960), Arrays.asList(params.width, params.height, params.topMargin));
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        // While the native ad is up, the banner is gone and canShowNativeAd gives 0. Hiding the ad
        // removes its view and brings the banner back.
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(0, LongAdSDK.canShowNativeAd());
        LongAdSDK.onHideNativeAd();
        idle();
        assertNull(nativeAd.getParent());
        assertEquals(View.VISIBLE, banner().getVisibility());
        // 320:217 at half the screen's height is wider than the screen: sized from the width.
        LongAdSDK.onShowNativeAd(0.9f, 0.5f, 0.5f);
        idle();
        params = (FrameLayout.LayoutParams) content.getChildAt(content.getChildCount() - 1).getLayoutParams();
        // Here the width is 0.9 × 1080 = 972 and the height 972 × 217 / 320 ≈ 659.
        assertEquals(Arrays.asList(972, 659, 1260), Arrays.asList(params.width, params.height, params.topMargin));
    }

    @Test
    public void iconIsPlacedAroundItsCentreAndHidden() {
        assertEquals(1, LongAdSDK.canIconTui());
        LongAdSDK.ShowIcon(0.5f, 0.5f, 0.2f, 0.1f);
        idle();
        ViewGroup wrapper = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View icon = wrapper.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // The centre is (0.5 × 1080, 0.5 × 1920) = (540, 960) and the box is 0.2 × 1080 = 216 wide
        // by 0.1 × 1920 = 192 high, so left is 540 − 108 = 432 and top is 960 − 96 = 864.
        assertEquals(Arrays.asList(216, 432, 864), Arrays.asList(params.width, params.leftMargin, params.topMargin));
        LongAdSDK.HideIcon();
        idle();
        // HideIcon removes the whole wrapper from the content frame, not only the icon inside it.
        assertNull(wrapper.getParent());
    }

    @Test
    public void onlyAVideoPlayedToTheEndReachesTheEngine() {
        assertEquals(1, LongAdSDK.canPlayVideo());
        LongAdSDK.playVideo();
        idle();
        // Closed before the 15 seconds are up: SDKAgent cancels the pending reward, so the engine
        // hears nothing.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(EngineStandIn.calls.isEmpty());
        LongAdSDK.playVideo();
        idle();
        Dialog video = ShadowDialog.getLatestDialog();
        // Advancing 15 s reaches SDKAgent.VIDEO_MILLIS and fires the reward, so closing afterwards
        // gives one videoOK. Each play logs playvideo, and only the rewarded one adds playvideook.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        video.dismiss();
        idle();
        assertEquals(Arrays.asList("videoOK"), EngineStandIn.calls);
        assertEquals(Arrays.asList("playvideo", "playvideo", "playvideook"),
                ShadowMobclickAgent.events);
    }

    @Test
    public void levelsAreRecordedWithPaddedNames() throws InterruptedException {
        String[][] cases = {{"5", "Level_005"}, {"42", "Level_042"}, {"1005", "Level_5"}};
        // 5 and 42 are padded to three digits; 1005 expects Level_5, unpadded.
        for (String[] c : cases) {
            MainActivity.RunGameStart(Integer.parseInt(c[0]));
            // Umeng saves the level on its own thread when the activity pauses.
            controller.pause();
            String level = null;
            // Polls every 50 ms, at most 100 times, so a level that never appears fails after
            // about 5 s.
            for (int i = 0; i < 100 && !c[1].equals(level); i++) {
                Thread.sleep(50);
                level = activity.getSharedPreferences("um_g_cache", 0)
                        .getString("stat_game_level", null);
            }
            assertEquals(c[1], level);
            controller.resume();
        }
        // A second argument of 0 records a failure and 1 a win, each as a custom event plus a
        // UMGameAgent level call, with the level named as RunGameStart names it.
        MainActivity.SetUmengWin(7, 0);
        MainActivity.SetUmengWin(1005, 1);
        MainActivity.SetUmengTuiGuang2();
        assertEquals(Arrays.asList("failure Level_007", "fail Level_007", "win Level_5",
                "finish Level_5", "IconClick"), ShadowMobclickAgent.events);
    }

    @Test
    public void engineQueries() {
        assertEquals(Environment.getExternalStorageDirectory().getPath(), MainActivity.GetSDPath());
        assertSame(activity, MainActivity.GetActivity());
        assertEquals("com.dorbenor.jewelslink", activity.GetPackageName());
        assertEquals(1, LongAdSDK.canNativeWithNgs());
    }
}
