package app.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Singleton over the ad config, the asset ad_config.json, which load() reads when the SDK starts.
 * Until then every answer is "off".
 */
public class AdSettings {
    private static AdSettings instance = new AdSettings(new JSONObject());
    final JSONObject config;
    /** Null unless the config has page settings. */
    public PageConfig pageConfig;
    public int recordMode;
    /** Set while an interstitial is open. */
    public boolean adOpen;
    public int configType;

    AdSettings(JSONObject config) {
        this.config = config;
        JSONObject pages = config.optJSONObject("pages");
        pageConfig = pages == null ? null : new PageConfig(pages);
        recordMode = config.optInt("recordMode");
        configType = config.optInt("configType");
    }

    public static AdSettings getInstance() {
        return instance;
    }

    public static void load(Context context) {
        try {
            InputStream in = context.getAssets().open("ad_config.json");
            try {
                load(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            AdLog.log("load ad config e", e);
        }
    }

    static void load(String json) throws JSONException {
        instance = new AdSettings(new JSONObject(json));
        SdkConfig.enabled = instance.config.optBoolean("enabled");
    }

    /** The config's block of that name, empty when it has none. */
    JSONObject section(String name) {
        JSONObject section = config.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    public JSONObject getCtrl() {
        return config.optJSONObject("ctrl");
    }

    /**
     * Whether self ads may show for the type, and at the placement when one is given.
     */
    public boolean canShowSelf(String type, String placement) {
        JSONArray placements = section("selfAllowed").optJSONArray(type);
        if (placements == null) {
            return false;
        }
        if (placement == null) {
            return true;
        }
        for (int i = 0; i < placements.length(); i++) {
            if (placement.equals(placements.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public int getShowLimit(String page) {
        return section("showLimit").optInt(page);
    }

    public int getGapSeconds(String type) {
        return section("gapSeconds").optInt(type);
    }

    /**
     * Page settings per ad name: whether the first position shows it at once, and the delay in
     * ms before the second position shows it, -1 for none.
     */
    public static class PageConfig {
        private final JSONObject pages;

        PageConfig(JSONObject pages) {
            this.pages = pages;
        }

        public boolean isEnabled(String name) {
            JSONObject page = pages.optJSONObject(name);
            return page != null && page.optBoolean("enabled");
        }

        public int getDelay(String name) {
            JSONObject page = pages.optJSONObject(name);
            return page == null ? -1 : page.optInt("delay", -1);
        }
    }
}
