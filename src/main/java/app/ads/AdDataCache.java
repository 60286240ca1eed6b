/*
 * Reads a placement's primary ("ad") or backup ("backup") network name from the config's "ads"
 * block, nested by type and then placement, and wraps it in a new AdData on each call. A missing
 * type, placement or key gives null.
 */
package app.ads;

import com.appgo.lib.model.AdData;

import org.json.JSONObject;

/**
 * The primary and backup ad of each placement, from the config's "ads" block.
 */
class AdDataCache {
    private static AdDataCache instance = new AdDataCache();

    static AdDataCache getInstance() {
        return instance;
    }

    AdData getAd(String type, String placement) {
        return find(type, placement, "ad");
    }

    AdData getBackupAd(String type, String placement) {
        return find(type, placement, "backup");
    }

    private AdData find(String type, String placement, String key) {
        JSONObject ads = AdSettings.getInstance().section("ads").optJSONObject(type);
        JSONObject entry = ads == null ? null : ads.optJSONObject(placement);
        // Uses has() rather than an empty-string test, so a key holding an empty name still yields
        // an AdData.
        if (entry == null || !entry.has(key)) {
            return null;
        }
        AdData data = new AdData();
        data.type = type;
        data.name = entry.optString(key);
        data.b = placement;
        return data;
    }
}
