/*
 * Opens the clicked self ad in a SelfAdDialog over the current activity. A show is tracked only if
 * the dialog can show, and it is tracked with the manager's cached adData, not the clicked data.
 */
package app.ads;

import com.appgo.lib.SDKAgent;
import com.appgo.lib.model.SelfAdData;

class ShowSelfAdTask implements Runnable {
    final SelfAdIconManager owner;
    final SelfAdData data;

    ShowSelfAdTask(SelfAdIconManager owner, SelfAdData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        SelfAdDialog dialog = new SelfAdDialog(
                SDKAgent.getCurrentActivity(), data);
        if (dialog.canShow()) {
            dialog.show();
            AdEventTracker.getInstance()
                    .trackEvent(null, AdType.SELF, "show", owner.adData);
        }
    }
}
