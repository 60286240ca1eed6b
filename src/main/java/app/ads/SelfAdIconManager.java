/*
 * Shows a self-promoted icon over the current activity and keeps it refreshed. canShowIcon gates
 * display on the SDK switch, the control state and the self-ad setting, loading data into the icon
 * through cacheIcon when it is not ready. show then wraps the icon in a full-screen layout inside
 * the activity's content view and starts a timer that runs a refresh task at the configured gap;
 * hide undoes both. onIconClick sends a click either to an in-app self ad task on the main thread
 * or to the click handler with event tracking.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appgo.lib.IconClickListener;
import com.appgo.lib.SDKAgent;
import com.appgo.lib.model.SelfAdData;

import java.util.Timer;

public class SelfAdIconManager {
    private static SelfAdIconManager instance = new SelfAdIconManager();
    /**
     * Created by cacheIcon on first use and reused by every show.
     */
    private SelfAdIconView iconView;
    private Timer refreshTimer;
    /**
     * Replaced by the settings gap in startRefresh before any use.
     */
    private int refreshInterval = 5000;

    public static SelfAdIconManager getInstance() {
        return instance;
    }

    /**
     * Any failure in here is only logged.
     */
    public void show(int gravity, int x, int y, int width, IconClickListener listener) {
        try {
            AdLog.log("self", AdType.SELF, "show start");
            if (canShowIcon()) {
                AdLog.log("self", AdType.SELF, "showIcon");
                // The icon is detached from its earlier wrapper first, since Android will not add
                // a view that already has a parent.
                removeIconView();
                ViewGroup content = SDKAgent.getCurrentActivity()
                        .findViewById(android.R.id.content);
                RelativeLayout relativeLayout = new RelativeLayout(
                        SDKAgent.getCurrentActivity());
                // MATCH_PARENT for both width and height, so the wrapper covers the whole content
                // area.
                content.addView(relativeLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Gravity.BOTTOM places the icon at the bottom of the full-screen wrapper.
                relativeLayout.setGravity(Gravity.BOTTOM);
                relativeLayout.addView(iconView);
                iconView.show(gravity, x, y, width, listener);
                // startRefresh does nothing while a timer exists, so repeated shows keep a single
                // timer.
                startRefresh();
            }
            AdLog.log("self", AdType.SELF, "show end");
        } catch (Exception e) {
            AdLog.log("showIcon e", e);
        }
    }

    // Detaches the icon and the wrapper layout it was added in
    private void removeIconView() {
        // The wrapper leaves the content view first, then the icon leaves the wrapper, so iconView
        // can be added again and no empty wrapper is left over the screen.
        if (iconView != null && iconView.getParent() != null) {
            ViewGroup rl = (ViewGroup) iconView.getParent();
            if (rl != null && rl.getParent() != null) {
                ((ViewGroup) rl.getParent()).removeView(rl);
            }
            if (rl != null) {
                rl.removeView(iconView);
            }
        }
    }

    public void hide() {
        removeIconView();
        // Dropping the timer lets the next show start a fresh one with the current gap setting.
        stopRefresh();
    }

    /**
     * Fetches the current self ad into adData and passes it to the icon, creating the view with
     * the current activity on first use; when self ads are not allowed an existing icon is hidden
     * with GONE.
     */
    public void cacheIcon() {
        try {
            if (AdSettings.getInstance().canShowSelf(AdType.SELF, null)) {
                AdLog.log("self", AdType.SELF, "cache start");
                adData = SelfAdCache.getInstance().getAd(AdType.SELF, null);
                if (iconView == null) {
                    AdLog.log("self", AdType.SELF, "adIcon == null");
                    iconView = new SelfAdIconView(
                            SDKAgent.getCurrentActivity());
                }
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                }
                iconView.setData(adData);
                AdLog.log("self", AdType.SELF, "cache end");
            } else if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AdLog.log("cache Icon error", e);
        }
    }

    public boolean canShowIcon() {
        try {
            if (!SdkConfig.enabled) {
                return false;
            }
            AdLog.log("self", AdType.SELF, "hasIcon start");
            if (AdSettings.getInstance().getCtrl() != null && AdControlChecker.isCtrlDone(
                    AdSettings.getInstance().getCtrl(), AdType.SELF, null, null)) {
                AdLog.log("self", AdType.SELF, "Ctrl is done!");
                return false;
            }
            if (AdSettings.getInstance().canShowSelf(AdType.SELF, null)) {
                // A missing or unready icon is cached now and the call falls through to the final
                // check, so the result reflects readiness after caching.
                if (iconView == null || !iconView.isReady()) {
                    AdLog.log("self", AdType.SELF, "not show");
                    cacheIcon();
                } else {
                    AdLog.log("self", AdType.SELF, "can show");
                    return true;
                }
            } else {
                AdLog.log("self", AdType.SELF, "canShowSelfAd");
                return false;
            }
        } catch (Exception e) {
            AdLog.log("hasIcon error", e);
        }
        AdLog.log("self", AdType.SELF, "hasIcon end");
        // Also reached after an exception, reporting whatever state the icon is in.
        return iconView != null && iconView.isReady();
    }

    /**
     * Last self ad fetched by cacheIcon.
     */
    SelfAdData adData;

    public void onIconClick(SelfAdData data) {
        try {
            // A null argument falls back to the cached self ad; with none cached the click is
            // dropped.
            if (data == null) {
                data = SelfAdCache.getInstance().getAd(AdType.SELF, null);
                if (data == null) {
                    return;
                }
            }
            AdLog.log("self", AdType.SELF, "clicked");
            if (AdControlChecker
                    .isInAppClick(AdSettings.getInstance().getCtrl())) {
                // In-app clicks go to a main-looper task only while the activity exists and is not
                // finishing.
                if (data != null && SDKAgent.getCurrentActivity() != null
                        && !SDKAgent.getCurrentActivity().isFinishing()) {
                    new Handler(Looper.getMainLooper()).post(new ShowSelfAdTask(this, data));
                }
            } else if (data != null && SDKAgent.getCurrentActivity() != null) {
                // res is set to the icon before the click is handled and tracked.
                data.res = data.icon;
                AdClickHandler.handleClick(
                        SDKAgent.getCurrentActivity(), data,
                        AdType.SELF);
                AdEventTracker.getInstance()
                        .trackEvent(null, AdType.SELF, "click", data);
            }
        } catch (Exception e) {
            AdLog.log("IconManager adClick e", e);
        }
    }

    private void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    // Periodically re-caches the icon using the configured interval in seconds
    private void startRefresh() {
        // The gap is in seconds: 5 gives 5000 ms, with the first run one interval after show.
        // Timer rejects a period of zero or less, and its tasks run on the timer's own thread, not
        // the main thread.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshInterval = AdSettings.getInstance().getGapSeconds(AdType.SELF) * 1000;
            refreshTimer.scheduleAtFixedRate(new RefreshIconTask(this), refreshInterval,
                    refreshInterval);
        }
    }
}
