package app.ads;

import android.content.Context;

import com.appgo.lib.model.AdData;

/**
 * An interstitial of one network. show() reports to the listener it is given; close() takes the
 * ad off screen without reporting it closed.
 */
abstract class InterstitialAd {
    abstract void load(AdData data);

    abstract boolean isReady();

    abstract String getName();

    abstract void show(AdEventListener listener, String placement);

    abstract void close();

    void pause(Context context) {
    }

    void resume(Context context) {
    }

    void destroy(Context context) {
    }
}
