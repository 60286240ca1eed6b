package app.ads;

import com.appgo.lib.model.AdBase;

/**
 * AdListener has no failure method, so a failure reaches the app as noAdFound.
 */
class AdFailedNotifier extends NoAdFoundNotifier {
    AdFailedNotifier(InterstitialManager owner, AdBase data) {
        super(owner, data);
    }
}
