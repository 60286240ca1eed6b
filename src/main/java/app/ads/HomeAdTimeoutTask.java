/*
 * Delayed fallback for the home placement: if the show is still pending when this runs, it closes
 * the current ad, reports it closed and clears the factory cache.
 */
package app.ads;

class HomeAdTimeoutTask implements Runnable {
    final InterstitialManager owner;

    HomeAdTimeoutTask(InterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.homeShowPending) {
                owner.closeAd();
                owner.notifyClosed(owner.adData);
                InterstitialManager.getInstance().clearCache();
            }
        } catch (Exception e) {
            AdLog.log("showInterstitial e", e);
        }
    }
}
