/*
 * Supplies placement id strings for interstitial, banner, native and exit slots. Some ids are
 * fixed, while others add a numbered suffix chosen at random on each call. The ByConfig and
 * Config4Id methods choose among the portrait or landscape variants by AdSettings.configType and
 * return null for types they do not map.
 */
package app.ads;

import java.util.Random;

public class AdPlacementIds {
    public static String triangleAdId() {
        // nextInt(3) yields 0 to 2, so the suffix is 1, 2 or 3 with equal chance; each call makes
        // a new Random.
        return "appgo_triangle_" + (new Random().nextInt(3) + 1);
    }

    public static String closeButtonAdId() {
        return "appgo_button_close_" + (new Random().nextInt(3) + 1);
    }

    public static String nativeAd2Id() {
        return "appgo_native_2";
    }

    public static String portraitInterstitialRandom2Id() {
        // A result of 0 from nextInt(2) picks suffix 1 and a result of 1 picks suffix 2, an even
        // split.
        if (new Random().nextInt(2) == 0) {
            return "appgo_interstitial_p_i_1";
        } else {
            return "appgo_interstitial_p_i_2";
        }
    }

    public static String portraitInterstitial3Id() {
        return "appgo_interstitial_p_i_3";
    }

    public static String portraitInterstitialRandom3Id() {
        return "appgo_interstitial_p_i_" + (new Random().nextInt(3) + 1);
    }

    public static String portraitInterstitial4Id() {
        return "appgo_interstitial_p_i_4";
    }

    public static String portraitInterstitial4AltId() {
        // Returns the same string as portraitInterstitial4Id.
        return "appgo_interstitial_p_i_4";
    }

    public static String landscapeInterstitialRandom2Id() {
        if (new Random().nextInt(2) == 0) {
            return "appgo_interstitial_l_i_1";
        } else {
            return "appgo_interstitial_l_i_2";
        }
    }

    public static String landscapeInterstitial3Id() {
        return "appgo_interstitial_l_i_3";
    }

    public static String landscapeInterstitial4Id() {
        return "appgo_interstitial_l_i_4";
    }

    public static String landscapeInterstitialRandom3Id() {
        return "appgo_interstitial_l_i_" + (new Random().nextInt(3) + 1);
    }

    public static String landscapeInterstitial4AltId() {
        return "appgo_interstitial_l_i_4";
    }

    public static String portraitInterstitialByConfig() {
        // Types 0 and 1 both draw from suffixes 1 to 3, type 2 always gives suffix 3 and type 3
        // draws from 1 or 2. Any other type yields null, which callers must handle.
        switch (AdSettings.getInstance().configType) {
            case 0:
                return portraitInterstitialRandom3Id();
            case 2:
                return portraitInterstitial3Id();
            case 3:
                return portraitInterstitialRandom2Id();
            case 1:
                return portraitInterstitialRandom3Id();
            default:
                return null;
        }
    }

    public static String portraitInterstitialConfig4Id() {
        // Only configType 0 has a fourth-slot id; every other type gives null.
        switch (AdSettings.getInstance().configType) {
            case 0:
                return portraitInterstitial4Id();

            default:
                return null;
        }
    }

    public static String landscapeInterstitialByConfig() {
        // Same mapping as the portrait version, applied to the landscape ids.
        switch (AdSettings.getInstance().configType) {
            case 0:
                return landscapeInterstitialRandom3Id();
            case 2:
                return landscapeInterstitial3Id();
            case 3:
                return landscapeInterstitialRandom2Id();
            case 1:
                return landscapeInterstitialRandom3Id();
            default:
                return null;
        }
    }

    public static String landscapeInterstitialConfig4Id() {
        // Only configType 0 has a landscape fourth-slot id; others get null.
        switch (AdSettings.getInstance().configType) {
            case 0:
                return landscapeInterstitial4Id();

            default:
                return null;
        }
    }

    public static String banner1Id() {
        return "appgo_banner_1";
    }

    public static String nativeAd1Id() {
        return "appgo_native_1";
    }

    public static String noImageInterstitialId() {
        return "appgo_interstitial_no_image";
    }

    public static String portraitFbInterstitialId() {
        return "appgo_interstitial_p_fb_2";
    }

    public static String landscapeFbInterstitialId() {
        return "appgo_interstitial_l_fb";
    }

    public static String bannerFbId() {
        return "appgo_banner_fb";
    }

    public static String exitNoAdId() {
        return "appgo_exit_noad_1";
    }

    public static String exitLandscapePortraitId() {
        return "appgo_exit_l_p_1";
    }

    public static String exitId() {
        return "appgo_exit_1";
    }
}
