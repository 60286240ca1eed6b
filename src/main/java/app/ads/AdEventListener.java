package app.ads;

import com.appgo.lib.model.AdBase;

/**
 * What an InterstitialAd reports while it is loaded and shown.
 */
interface AdEventListener {
    void onAdLoaded(AdBase data);

    void onNoAd(AdBase data);

    void onAdShown(AdBase data);

    void onAdClosed(AdBase data);

    void onAdFailed(AdBase data);
}
