// Stand-in for the ad networks' mediation adapter, told when an Avocarrot ad shows and closes:
// the service is not rebuilt; each hook only logs.
package app.ads;

import android.util.Log;

public class AdNetworkAdapter {
    private static AdNetworkAdapter instance = new AdNetworkAdapter();

    public static AdNetworkAdapter getInstance() {
        return instance;
    }

    public void onShown() {
        Log.d("AdNetworkAdapter", "Avocarrot ad shown");
    }

    public void onClosed() {
        Log.d("AdNetworkAdapter", "Avocarrot ad closed");
    }
}
