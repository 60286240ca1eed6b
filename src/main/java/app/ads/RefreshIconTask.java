package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread once per refresh period and re-caches the icon on the main thread,
 * which owns the icon's view.
 */
class RefreshIconTask extends TimerTask {
    final SelfAdIconManager owner;

    RefreshIconTask(SelfAdIconManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                owner.cacheIcon();
            }
        });
    }
}
