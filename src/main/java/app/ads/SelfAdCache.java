package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.appgo.lib.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The self ads of the config's "selfAds" block, per type. Each call takes the next ad of the
 * type in turn, so a refresh shows another one. Where they may show is AdSettings.canShowSelf's
 * rule.
 */
class SelfAdCache {
    private static SelfAdCache instance = new SelfAdCache();
    private final Map<String, Integer> next = new HashMap<String, Integer>();

    static SelfAdCache getInstance() {
        return instance;
    }

    SelfAdData getAd(String type, String placement) {
        return pick(type, false);
    }

    /** A gift ad: one that opens at once instead of showing. */
    SelfAdData getGiftAd(String type, String placement) {
        return pick(type, true);
    }

    private SelfAdData pick(String type, boolean gift) {
        JSONArray ads = AdSettings.getInstance().section("selfAds").optJSONArray(type);
        if (ads == null) {
            return null;
        }
        String key = type + gift;
        Integer start = next.get(key);
        for (int i = 0; i < ads.length(); i++) {
            int index = ((start == null ? 0 : start) + i) % ads.length();
            JSONObject ad = ads.optJSONObject(index);
            if (ad.optBoolean("gift") == gift) {
                next.put(key, index + 1);
                SelfAdData data = new SelfAdData();
                data.icon = ad.optString("icon");
                data.res = ad.optString("res");
                data.link = ad.optString("link");
                return data;
            }
        }
        return null;
    }

    /** An image of the assets, or null when it can't be read. */
    static Bitmap loadImage(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            AdLog.log("loadImage e", e);
            return null;
        }
    }
}
