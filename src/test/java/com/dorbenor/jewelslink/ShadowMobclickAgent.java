/*
 * Robolectric shadows that turn Umeng's custom events and level results into strings, appended in
 * call order to one static events list that tests compare.
 */
package com.dorbenor.jewelslink;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records Umeng's custom events and ended levels, which leave nothing readable under Robolectric.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    /**
     * Static, so it outlives a test; AppJobsTest clears it before each one.
     */
    static final List<String> events = new ArrayList<String>();

    @Implementation
    protected static void onEvent(Context context, String id) {
        events.add(id);
    }

    @Implementation
    protected static void onEvent(Context context, String id, Map<String, String> values) {
        // Only the map's Level entry is kept, so a failure event for Level_007 becomes "failure
        // Level_007". A map without Level gives the id followed by " null".
        events.add(id + " " + values.get("Level"));
    }

    @Implements(UMGameAgent.class)
    public static class ShadowUMGameAgent {
        @Implementation
        protected static void finishLevel(String level) {
            events.add("finish " + level);
        }

        @Implementation
        protected static void failLevel(String level) {
            events.add("fail " + level);
        }
    }
}
