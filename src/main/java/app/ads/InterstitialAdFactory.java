package app.ads;

import com.appgo.lib.model.AdData;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes and loads the interstitial of a network for a placement, and keeps it until clear().
 */
class InterstitialAdFactory {
    private static final Map<String, InterstitialAd> ads = new HashMap<String, InterstitialAd>();

    /**
     * Null when the network is unknown or disabled. "self" is the game's own interstitial.
     */
    static InterstitialAd create(String name, String placement) {
        String key = name + "/" + placement;
        InterstitialAd ad = ads.get(key);
        if (ad == null) {
            if ("self".equals(name)) {
                ad = SelfInterstitialAd.create();
            } else if ("avocarrot".equals(name) && NetworkSwitch.isEnabled(name)) {
                ad = AvocarrotAdapter.getInstance();
            } else {
                return null;
            }
            AdData data = new AdData();
            data.type = AdType.INTERSTITIAL;
            data.name = name;
            data.b = placement;
            ad.load(data);
            ads.put(key, ad);
        }
        return ad;
    }

    /** Whether the placement's primary ad is ready. */
    static boolean hasAd(String placement) {
        AdData data = AdDataCache.getInstance().getAd(AdType.INTERSTITIAL, placement);
        InterstitialAd ad = data == null ? null : create(data.name, placement);
        return ad != null && ad.isReady();
    }

    static void clear() {
        ads.clear();
    }
}
