package app.ads;

/**
 * Posted by showAd and showByType. currentAd is read when the task runs, and showing is set only
 * if show() does not throw.
 */
class ShowAdTask implements Runnable {
    final InterstitialManager owner;
    final AdEventListener listener;
    final String placement;

    ShowAdTask(InterstitialManager owner, AdEventListener listener,
            String placement) {
        this.owner = owner;
        this.listener = listener;
        this.placement = placement;
    }

    @Override
    public void run() {
        try {
            owner.currentAd.show(listener, placement);
            owner.notifyShown(owner.adData);
        } catch (Exception e) {
            AdLog.log("showInterstitial e", e);
        }
    }
}
