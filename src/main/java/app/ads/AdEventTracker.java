/*
 * Counts ad events in memory per type and action, and logs each one with its placement. Nothing in
 * this class resets the counts.
 */
package app.ads;

import com.appgo.lib.model.AdBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Records ad events: each is logged and counted by type and action.
 */
class AdEventTracker {
    private static AdEventTracker instance = new AdEventTracker();
    final Map<String, Integer> counts = new HashMap<String, Integer>();

    static AdEventTracker getInstance() {
        return instance;
    }

    void trackEvent(String placement, String type, String action, AdBase data) {
        // For example, type "self" with action "click" gives the key "self click".
        String key = type + " " + action;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
        AdLog.log(String.valueOf(placement), type, action);
    }
}
