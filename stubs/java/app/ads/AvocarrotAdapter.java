// Stand-in for the Avocarrot ad network's interstitial: the network is not rebuilt; its ad is a
// plain full-screen placeholder that reports shown, and closed when the user taps it.
package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.appgo.lib.SDKAgent;
import com.appgo.lib.model.AdData;

public class AvocarrotAdapter extends InterstitialAd {
    private static AvocarrotAdapter instance = new AvocarrotAdapter();
    /** Set while its ad is on screen. */
    public boolean active;
    private AdData data;
    private Dialog dialog;

    public static AvocarrotAdapter getInstance() {
        return instance;
    }

    @Override
    void load(AdData data) {
        this.data = data;
    }

    @Override
    boolean isReady() {
        return data != null && !active;
    }

    @Override
    String getName() {
        return "avocarrot";
    }

    @Override
    void show(final AdEventListener listener, String placement) {
        dialog = SDKAgent.showPlaceholder(SDKAgent.getCurrentActivity(), "Avocarrot ad",
                Color.rgb(230, 120, 0), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (dialog != null) {
                            close();
                            listener.onAdClosed(data);
                        }
                    }
                });
        active = true;
        listener.onAdShown(data);
    }

    @Override
    void close() {
        active = false;
        Dialog shown = dialog;
        dialog = null;
        if (shown != null) {
            shown.dismiss();
        }
    }
}
