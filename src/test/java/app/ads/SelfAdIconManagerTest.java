/*
 * Robolectric tests of SelfAdIconManager. They cover showing the icon, the timer task's refresh
 * and hiding. They also cover the two click paths chosen by ctrl's inAppClick, and canShowIcon
 * against the show cap and selfAllowed.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfAdIconManagerTest extends AdTestBase {
    private View showIcon() {
        // Places the icon top-left at x 10, y 20, 64 px square, with no app listener.
        manager().show(Gravity.TOP | Gravity.LEFT, 10, 20, 64, null);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The wrapper layout is the last child added to the content view, and the icon is its
        // first child.
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static SelfAdIconManager manager() {
        return SelfAdIconManager.getInstance();
    }

    @Test
    public void iconShowsRefreshesOnItsTimerAndHides() throws Exception {
        change("ctrl", "inAppClick", false);
        View icon = showIcon();
        assertTrue(icon instanceof SelfAdIconView);
        // The shown icon is hidden, then shown with the next self ad, by the timer's task.
        change("selfAllowed", "self", null);
        refreshOnTimerThread();
        // An empty array puts an entry back, and the test expects this run to show the icon again
        // with the next ad of the rotation.
        change("selfAllowed", "self", new JSONArray());
        refreshOnTimerThread();
        icon.performClick();
        // The link is "blocks" rather than "gems" because the refresh took the next self ad in
        // turn.
        assertEquals("market://details?id=com.example.blocks",
                shadowOf(activity).getNextStartedActivity().getDataString());
        manager().hide();
        assertNull(icon.getParent());
    }

    private void refreshOnTimerThread() throws InterruptedException {
        // Runs RefreshIconTask on another thread and joins it; idle() then applies the bitmap that
        // setData posts.
        Thread timer = new Thread(new RefreshIconTask(manager()));
        timer.start();
        timer.join();
        idle();
    }

    @Test
    public void inAppClickOpensTheDialogWhoseClickOpensTheLink() {
        // inAppClick is on in the loaded config, so the tap opens a SelfAdDialog and counts a self
        // "show".
        showIcon().performClick();
        idle();
        SelfAdDialog dialog = (SelfAdDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, Singletons.tracked(AdType.SELF, "show"));
        // Called directly as a tap on the image: it dismisses the dialog, opens the link and
        // counts a click.
        dialog.onClick(null);
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.gems",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, Singletons.tracked(AdType.SELF, "click"));
    }

    @Test
    public void directClickOpensTheLink() throws Exception {
        change("ctrl", "inAppClick", false);
        showIcon().performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("market://details?id=com.example.gems",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, Singletons.tracked(AdType.SELF, "click"));
    }

    @Test
    public void noIconWhileAdsAreOffOrTheCapIsReached() throws Exception {
        // 100 shows is past the cap and 0 is under it. Removing the "self" entry of selfAllowed
        // turns the icon off even at 0.
        AdStateRecorder.getInstance().shown = 100;
        assertFalse(manager().canShowIcon());
        AdStateRecorder.getInstance().shown = 0;
        assertTrue(manager().canShowIcon());
        change("selfAllowed", "self", null);
        assertFalse(manager().canShowIcon());
    }
}
