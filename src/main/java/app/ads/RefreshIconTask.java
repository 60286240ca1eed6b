package app.ads;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread once per refresh period and re-caches the icon.
 */
class RefreshIconTask extends TimerTask {
    final SelfAdIconManager owner;

    RefreshIconTask(SelfAdIconManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cacheIcon();
    }
}
