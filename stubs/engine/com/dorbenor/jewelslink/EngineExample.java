// Example of the game engine's part, beside the engine stand-in: Robolectric plays Android,
// creating LongApplication and launching MainActivity; then the engine's calls go in one by one
// and what each did is printed.
package com.dorbenor.jewelslink;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EngineExample {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(EngineExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void say(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    // The LongAdSDK statics post to the main thread: this runs what they posted.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        say("start", activity.getApplication().getClass().getSimpleName() + " created, "
                + activity.GetPackageName() + " launched");
        LongAdSDK.onShowGameAd0();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        say("onShowGameAd0()", "interstitial showing: " + (ad != null && ad.isShowing()));
        ad.dismiss();
        idle();
        LongAdSDK.onRank();
        idle();
        say("onRank()", "signed in: " + activity.isSignedIn() + ", engine calls " + EngineStandIn.calls);
        LongAdSDK.onRank();
        idle();
        say("onRank()", "started for result " + shadowOf(activity).getNextStartedActivityForResult().requestCode);
        LongAdSDK.SetRankValue(12);
        idle();
        say("SetRankValue(12)", "best scores " + Games.Leaderboards.bestScores);
        LongAdSDK.playVideo();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        say("playVideo(), closed early", "engine calls " + EngineStandIn.calls);
        LongAdSDK.playVideo();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        say("playVideo(), watched, closed", "engine calls " + EngineStandIn.calls);
        LongAdSDK.onRate();
        idle();
        say("onRate()", shadowOf(activity).getNextStartedActivity().getDataString());
        LongAdSDK.onExit();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        say("onExit(), Exit", "finishing: " + activity.isFinishing());
    }
}
