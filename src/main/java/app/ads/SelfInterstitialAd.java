package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.appgo.lib.SDKAgent;
import com.appgo.lib.model.AdData;
import com.appgo.lib.model.SelfAdData;

/**
 * The game's own interstitial: a self ad of SelfAdCache shown full screen.
 */
class SelfInterstitialAd extends InterstitialAd {
    private AdData adData;
    private SelfAdData selfAd;
    private SelfAdDialog dialog;

    /**
     * Made with the next self interstitial, so it can tell whether it is ready before load(). Where
     * it may show is AdSettings.canShowSelf's rule, so load() keeps that ad.
     */
    static SelfInterstitialAd create() {
        SelfInterstitialAd ad = new SelfInterstitialAd();
        ad.selfAd = SelfAdCache.getInstance().getAd(AdType.INTERSTITIAL, null);
        return ad;
    }

    @Override
    void load(AdData data) {
        adData = data;
    }

    @Override
    boolean isReady() {
        return selfAd != null && dialog == null;
    }

    @Override
    String getName() {
        return "self";
    }

    @Override
    void show(final AdEventListener listener, String placement) {
        Activity activity = SDKAgent.getCurrentActivity();
        if (activity == null) {
            listener.onAdFailed(adData);
            throw new IllegalStateException("no activity to show in");
        }
        dialog = new SelfAdDialog(activity, selfAd);
        dialog.type = AdType.INTERSTITIAL;
        dialog.placement = placement;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // close() has cleared the dialog already and reports nothing.
                if (dialog != null) {
                    dialog = null;
                    listener.onAdClosed(adData);
                }
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShown(adData);
    }

    @Override
    void close() {
        SelfAdDialog shown = dialog;
        dialog = null;
        if (shown != null) {
            shown.dismiss();
        }
    }
}
