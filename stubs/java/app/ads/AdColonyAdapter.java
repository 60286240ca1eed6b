// Stand-in for the AdColony ad network's adapter: the network is not rebuilt; only its active flag
// is kept.
package app.ads;

public class AdColonyAdapter {
    private static AdColonyAdapter instance = new AdColonyAdapter();
    /** Set while its ad is on screen. */
    public boolean active;

    public static AdColonyAdapter getInstance() {
        return instance;
    }
}
