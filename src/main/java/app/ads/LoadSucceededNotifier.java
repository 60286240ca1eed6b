/*
 * Delivers adLoadSucceeded on the main thread to the listener the owner holds at run time; with no
 * listener, the event is dropped.
 */
package app.ads;

import com.appgo.lib.model.AdBase;

class LoadSucceededNotifier implements Runnable {
    final InterstitialManager owner;
    final AdBase data;

    LoadSucceededNotifier(InterstitialManager owner, AdBase data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.adLoadSucceeded(data);
        }
    }
}
