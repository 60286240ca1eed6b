package app.ads;

/**
 * The ad networks that the config's "networks" block turns on.
 */
class NetworkSwitch {
    static boolean isEnabled(String network) {
        return AdSettings.getInstance().section("networks").optBoolean(network);
    }
}
