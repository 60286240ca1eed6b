/*
 * Delivers adClosed to whichever listener the owner holds when this runs, skipping a null
 * listener.
 */
package app.ads;

import com.appgo.lib.model.AdBase;

class ClosedNotifier implements Runnable {
    final InterstitialManager owner;
    final AdBase data;

    ClosedNotifier(InterstitialManager owner, AdBase data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.adClosed(data);
        }
    }
}
