package app.ads;

import com.appgo.lib.model.AdBase;

/**
 * Runs on the main thread and does nothing when no listener is set. AdListener has no failure
 * method, so a failure reaches the app as noAdFound.
 */
class AdFailedNotifier implements Runnable {
    final InterstitialManager owner;
    final AdBase data;

    AdFailedNotifier(InterstitialManager owner, AdBase data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.noAdFound(data);
        }
    }
}
