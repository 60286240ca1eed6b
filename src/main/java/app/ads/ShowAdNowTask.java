/*
 * Shows the owner's current ad on the main thread with a new callback, then reports it shown; an
 * exception, such as no current ad, is only logged.
 */
package app.ads;

class ShowAdNowTask implements Runnable {
    final InterstitialManager owner;
    final String placement;

    ShowAdNowTask(InterstitialManager owner, String placement) {
        this.owner = owner;
        this.placement = placement;
    }

    @Override
    public void run() {
        try {
            owner.currentAd.show(owner.createCallback(), placement);
            owner.notifyShown(owner.adData);
        } catch (Exception e) {
            AdLog.log("showInterstitial e", e);
        }
    }
}
