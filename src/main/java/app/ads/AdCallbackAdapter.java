/*
 * Relays ad network events for one InterstitialManager. Load results and failures are posted to
 * its listener on the main thread. Show and close update the shared AdSettings adOpen flag, the
 * owner's lastShowTime and, when recordMode is 1, AdStateRecorder.
 */
package app.ads;

import com.appgo.lib.model.AdBase;

class AdCallbackAdapter implements AdEventListener {
    final InterstitialManager owner;

    AdCallbackAdapter(InterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AdBase data) {
        owner.postLoadSucceeded(data);
    }

    @Override
    public void onNoAd(AdBase data) {
        // Does nothing once an ad is current; otherwise a non-null payload is passed on as a load
        // success and only a null one as no ad found.
        if (owner.currentAd == null) {
            if (data != null) {
                owner.postLoadSucceeded(data);
            } else {
                owner.postNoAdFound(data);
            }
        }
    }

    @Override
    public void onAdShown(AdBase data) {
        if (AdSettings.getInstance().recordMode == 1) {
            AdStateRecorder.getInstance().recordShown();
        }
        AdSettings.getInstance().adOpen = true;
        // checkGap measures the interval from this time.
        owner.lastShowTime = System.currentTimeMillis();
        if (owner.currentAd instanceof AvocarrotAdapter) {
            AdNetworkAdapter.getInstance().onShown();
            AdStateRecorder.getInstance().recordShown();
        }
    }

    @Override
    public void onAdClosed(AdBase data) {
        try {
            if (AdSettings.getInstance().recordMode == 1) {
                AdStateRecorder.getInstance().recordClosed();
            }
            AdSettings.getInstance().adOpen = false;
            // closeAd does not clear currentAd, so the AvocarrotAdapter check below still sees the
            // closing ad; notifyClosed clears it afterwards.
            owner.closeAd();
            if (owner.currentAd instanceof AvocarrotAdapter) {
                AdNetworkAdapter.getInstance().onClosed();
                AdStateRecorder.getInstance().recordClosed();
            }
            owner.notifyClosed(owner.adData);
            InterstitialManager.getInstance().clearCache();
        } catch (Exception e) {
            AdLog.log("onInterstitialClosed e", e);
        }
    }

    @Override
    public void onAdFailed(AdBase data) {
        if (owner.currentAd instanceof AvocarrotAdapter) {
            AdNetworkAdapter.getInstance().onClosed();
            AdStateRecorder.getInstance().recordClosed();
        }
        owner.postAdFailed(data);
    }
}
