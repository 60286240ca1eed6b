package app.ads;

/**
 * Set from the ad config each time AdSettings loads it.
 */
public class SdkConfig {
    /** Whether ads are on. */
    public static boolean enabled;
}
