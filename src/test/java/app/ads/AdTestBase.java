/*
 * Base of the Robolectric ad tests. Before each test it resets the singletons, starts the SDK on a
 * fresh activity, and keeps the loaded config so that a test can change one key and reload it.
 */
package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appgo.lib.AdListener;
import com.appgo.lib.SDKAgent;
import com.appgo.lib.model.AdBase;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the ad SDK with the shipped ad config in a plain activity, from fresh singletons.
 */
public abstract class AdTestBase {
    Activity activity;
    JSONObject config;
    final List<String> heard = new ArrayList<String>();
    /**
     * Records each callback's name in order. Tests compare the whole list, so an extra or missing
     * callback fails them.
     */
    final AdListener listener = new AdListener() {
        public void adLoadSucceeded(AdBase ad) { heard.add("loaded"); }
        public void adShown(AdBase ad) { heard.add("shown"); }
        public void adClosed(AdBase ad) { heard.add("closed"); }
        public void adClicked(AdBase ad) { heard.add("clicked"); }
        public void rewarded(AdBase ad) { heard.add("rewarded"); }
        public void noAdFound(AdBase ad) { heard.add("noAdFound"); }
    };

    @Before
    public void startSdk() throws Exception {
        Singletons.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.onCreate(activity);
        SDKAgent.onResume(activity);
        config = AdSettings.getInstance().config;
    }

    /** Loads the shipped config with one block's key changed. */
    void change(String block, String key, Object value) throws Exception {
        // getJSONObject throws when the block is missing, and a null value removes the key. config
        // keeps pointing at the same object, so changes within one test add up.
        config.getJSONObject(block).put(key, value);
        // Reloading also resets SdkConfig.enabled from the config.
        AdSettings.load(config.toString());
    }

    static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock; delayed tasks need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
