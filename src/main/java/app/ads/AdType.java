package app.ads;

/**
 * The ad types, as AdData.type and as keys of the ad config.
 */
public class AdType {
    public static final String INTERSTITIAL = "interstitial";
    public static final String SELF = "self";
}
