/*
 * Posted after the page config's delay; it shows whichever ad is current when it runs, using a new
 * callback, then reports it shown.
 */
package app.ads;

class ShowDelayedAdTask implements Runnable {
    final InterstitialManager owner;
    final String placement;

    ShowDelayedAdTask(InterstitialManager owner, String placement) {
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
