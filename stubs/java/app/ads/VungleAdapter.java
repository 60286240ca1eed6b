// Stand-in for the Vungle ad network's adapter: the network is not rebuilt; destroying it only
// logs.
package app.ads;

import android.content.Context;
import android.util.Log;

public class VungleAdapter {
    private static VungleAdapter instance = new VungleAdapter();

    public static VungleAdapter getInstance() {
        return instance;
    }

    public void onDestroy(Context context) {
        Log.d("VungleAdapter", "destroyed with " + context);
    }
}
