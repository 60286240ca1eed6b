/*
 * Coordinates interstitial ads for the whole process through one shared instance. Each show entry
 * point picks ad data from the cache (primary, backup or a self-promoted fallback), builds the ad
 * through the factory and posts the actual show to the main thread. The calls share state: the
 * current ad and its data, the placement and listener of the latest request, per-page show
 * counters, and the pendingShow flag that links a position 1 call to the position 2 call that
 * follows it for the same page. The post and notify methods deliver listener events on the main
 * looper, and notifyShown and notifyClosed keep the showing and home flags in step with the ad.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appgo.lib.AdListener;
import com.appgo.lib.model.AdBase;
import com.appgo.lib.model.AdData;
import com.appgo.lib.model.SelfAdData;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManager {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static InterstitialManager instance = new InterstitialManager();
    /**
     * Bound to the main looper, so every show task and notifier runs on the UI thread whatever
     * thread made the request.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * ShowAdTask reads this when it runs, not when it is posted, so a request that replaces it
     * before then changes which ad is shown; notifyClosed clears it.
     */
    InterstitialAd currentAd;
    AdListener listener;
    private String placement;
    AdData adData;
    boolean homeShowPending;
    private boolean showing;
    private boolean pendingShow;
    /**
     * Starts at 0, so until it is set the gap computed in checkGap equals the current epoch time
     * and the gap check passes.
     */
    long lastShowTime = 0;
    /**
     * Stays -1 until checkGap first recomputes it from settings.
     */
    private int gapMillis = -1;

    public static InterstitialManager getInstance() {
        return instance;
    }

    /**
     * Each call wraps this manager in a new adapter, which the show tasks hand to the ad as its
     * event listener.
     */
    final AdEventListener createCallback() {
        return new AdCallbackAdapter(this);
    }

    /**
     * Shows the primary cached ad for the placement, with no counter or gap checks.
     */
    public void showAd(Context context, String placement,
            AdListener listener) {
        this.placement = placement;
        this.listener = listener;
        if (AdSettings.getInstance().getCtrl() != null && AdControlChecker
                .isCtrlDone(AdSettings.getInstance().getCtrl(),
                        AdType.INTERSTITIAL, placement, null)) {
            // adData still holds what the previous request left, possibly null, because this check
            // runs before the lookup.
            postNoAdFound(adData);
            AdLog.log("Ctrl is done!");
            return;
        }
        adData = AdDataCache.getInstance().getAd(AdType.INTERSTITIAL,
                placement);
        // With no cached entry the request ends without telling the listener.
        if (adData == null) {
            return;
        }
        currentAd = InterstitialAdFactory.create(adData.name, placement);

        // Self fallback: the synthetic data carries "self" as its name and the placement in b, and
        // load runs before the readiness checks below.
        if (currentAd == null || !currentAd.isReady()) {
            if (AdSettings.getInstance().canShowSelf(AdType.INTERSTITIAL, placement)) {
                adData = new AdData();
                adData.type = AdType.INTERSTITIAL;
                adData.name = "self";
                adData.b = placement;
                currentAd = SelfInterstitialAd.create();
                currentAd.load(adData);
            } else {
                AdLog.log("All no fill!");
            }
        }

        // A self ad with gifts allowed is not shown through the ad; a gift entry for the placement
        // goes straight to the click handler and is logged as a show. With gifts blocked, a ready
        // self ad falls through to the normal show branch.
        if (currentAd != null
                && currentAd instanceof SelfInterstitialAd && !AdControlChecker
                .isGiftBlocked(AdSettings.getInstance().getCtrl())) {
            AdLog.log("gift intersitital ctrl");
            SelfAdData data = SelfAdCache.getInstance().getGiftAd(
                    AdType.INTERSTITIAL, placement);
            if (data != null) {
                AdClickHandler.handleClick(context, data,
                        AdType.INTERSTITIAL);
                data.res = null;
                AdEventTracker.getInstance().trackEvent(placement,
                        AdType.INTERSTITIAL, "show", data);
            }
        } else if (currentAd != null && currentAd.isReady()) {
            // The name is taken from the ad, so a fallback records the network actually used.
            adData.name = currentAd.getName();
            AdLog.log(adData.name, adData.type, "will show!");
            try {
                mainHandler.post(new ShowAdTask(this, createCallback(), placement));
            } catch (Exception e) {
                AdLog.log(e);
            }
        }
    }
    
    /**
     * type picks the source: 0 primary, 1 backup, 2 self when allowed and backup otherwise; any
     * other value keeps adData from the previous request.
     */
    public void showByType(Context context, String placement,
            AdListener listener,int type) {
        this.placement = placement;
        this.listener = listener;
        // The gap blocks a request only when allowShow also returns true. Example: limit 3, gap 30
        // s, last show 10 s ago: the first call moves the counter 1→2 and is blocked, the second
        // 2→3 and is blocked, and the third resets it to 1 and goes on.
        if (allowShow(placement)) {
            if (checkGap()) {
                return;
            }
        }
        if (AdSettings.getInstance().getCtrl() != null && AdControlChecker
                .isCtrlDone(AdSettings.getInstance().getCtrl(),
                        AdType.INTERSTITIAL, placement, null)) {
            postNoAdFound(adData);
            AdLog.log("Ctrl is done!");
            return;
        }
        if(type==0) {
            adData = AdDataCache.getInstance().getAd(AdType.INTERSTITIAL,
                    placement);
        }else if(type==1) {
            adData = AdDataCache.getInstance().getBackupAd(AdType.INTERSTITIAL,
                    placement);
        }else if(type==2) {
            if (AdSettings.getInstance().canShowSelf(AdType.INTERSTITIAL, placement)) {
                adData = new AdData();
                adData.type = AdType.INTERSTITIAL;
                adData.name = "self";
                adData.b = placement;
            }else {
                adData = AdDataCache.getInstance().getBackupAd(AdType.INTERSTITIAL,
                        placement);
            }
        }
        if (adData == null) {
            return;
        }
        currentAd = InterstitialAdFactory.create(adData.name, placement);

        if (currentAd == null || !currentAd.isReady()) {
            if (AdSettings.getInstance().canShowSelf(AdType.INTERSTITIAL, placement)) {
                adData = new AdData();
                adData.type = AdType.INTERSTITIAL;
                adData.name = "self";
                adData.b = placement;
                currentAd = SelfInterstitialAd.create();
                currentAd.load(adData);
            } else {
                AdLog.log("All no fill!");
            }
        }

        // adData is checked again because the self fallback above replaces it.
        if (adData!=null && currentAd != null && currentAd.isReady()) {
            adData.name = currentAd.getName();
            AdLog.log(adData.name, adData.type, "will show!");
            try {
                mainHandler.post(new ShowAdTask(this, createCallback(), placement));
                // For "home" only one 8000 ms timeout task is scheduled at a time; homeShowPending
                // stays true until notifyClosed clears it.
                if("home".equals(placement)){
                    if(!homeShowPending) {
                        homeShowPending = true;
                        mainHandler.postDelayed(new HomeAdTimeoutTask(this), 8000);
                    }
                }
            } catch (Exception e) {
                AdLog.log("showInterstitial e", e);
            }
        }
    }

    /**
     * Passes delayMill 0, so a position 2 call with no page-specific delay shows at once.
     */
    public void showWithStartPos(Context context, boolean useGap,  int position,String page,AdListener listener,int type) {
        showInterstitial(context,useGap,position, 0, page,listener,type);
    }

    private Map<String, Integer> showCounts = new HashMap<String, Integer>();

    // Cycles a per-page counter up to the configured limit; true while the counter is below it
    public boolean allowShow(String ad_page) {
        // "home" never counts, so a home request never reaches the gap check in showByType.
        if("home".equals(ad_page)){
            return false;
        }
        int i = 1;
        if (showCounts.containsKey(ad_page)) {
            i = showCounts.get(ad_page);
        }
        int limit = AdSettings.getInstance().getShowLimit(ad_page);
        // Worked cycle for limit 3: stored 1 becomes 2 (true), 2 becomes 3 (true), 3 resets to 1
        // (false), so two calls of every three return true; a limit of 0 or 1 always returns
        // false.
        if (limit > 1 &&i < limit) {
            showCounts.put(ad_page, ++i);
            return true;
        }
        showCounts.put(ad_page, 1);
        return false;
    }
    
    // True while the configured gap since the last shown interstitial has not passed
    public boolean checkGap() {
        // Recomputed on every call, so a changed setting takes effect at once.
        gapMillis = AdSettings.getInstance().getGapSeconds(AdType.INTERSTITIAL) * 1000;
        long now = System.currentTimeMillis();
        long gap = now - lastShowTime;
        // A gap of zero or less, such as after the clock is set back, counts as passed. Example:
        // 30 s setting, last show 10 s ago, 10000 < 30000, so true.
        if(gap>0 && gap<gapMillis) {
            return true;
        }
        // The counter reset uses the placement of the most recent show request.
        showCounts.put(placement, 1);
        return false;
    }

    /**
     * Works as a two-step sequence for one page: a position 1 call picks and prepares the ad, and
     * a later position 2 call reuses the adData and currentAd it left behind, applying the page
     * delay.
     */
    public void showInterstitial(Context context, boolean useGap, int position,
            int delayMill,String page,AdListener listener,int type) {
        this.listener = listener;
        this.placement = page;
        int delayTime = 0;
        AdLog.log("intersitital isgap=" + useGap
                +",startpos=" + position+",page=" + page+",type="+type);
        if (AdSettings.getInstance().getCtrl() != null && AdControlChecker
                .isCtrlDone(AdSettings.getInstance().getCtrl(),
                        AdType.INTERSTITIAL, page, null)) {
            postNoAdFound(adData);
            AdLog.log("Ctrl is done!");
            return;
        }
        // Without page config the position logic is skipped, and the final guard decides using
        // whatever ad the previous request left, with no delay.
        if(AdSettings.getInstance().pageConfig!=null) {
            if (position==1) {
                if(allowShow(page)) {
                    if(useGap){
                        if(checkGap()) {
                            // Setting pendingShow here makes the next position 2 call return
                            // without showing, so a gap-blocked position 1 suppresses the pair.
                            pendingShow = true;
                            return;
                        }
                    }
                }
                if(type==0) {
                    adData = AdDataCache.getInstance().getAd(AdType.INTERSTITIAL,
                            page);
                }else if(type==1) {
                    adData = AdDataCache.getInstance().getBackupAd(AdType.INTERSTITIAL,
                            page);
                }else if(type==2) {
                    if (AdSettings.getInstance().canShowSelf(AdType.INTERSTITIAL, page)) {
                        adData = new AdData();
                        adData.type = AdType.INTERSTITIAL;
                        adData.name = "self";
                        adData.b = page;
                    }else {
                        adData = AdDataCache.getInstance().getBackupAd(AdType.INTERSTITIAL,
                                page);
                    }
                }
                if (adData != null) {
                    currentAd = InterstitialAdFactory.create(adData.name, page);

                    if (currentAd == null || !currentAd.isReady()) {
                        AdLog.log("All no fill!");
                        if (AdSettings.getInstance().canShowSelf(AdType.INTERSTITIAL, page)) {
                            adData = new AdData();
                            adData.type = AdType.INTERSTITIAL;
                            adData.name = "self";
                            adData.b = page;
                            // Inside try, so a failing self load only leaves the request to fail
                            // the readiness guard below.
                            try {
                                currentAd = SelfInterstitialAd.create();
                                currentAd.load(adData);
                            }catch (Exception e) {
                                AdLog.log("load self error", e);
                            }
                        }
                    }
                    if(currentAd!=null &&adData!=null) {
                        adData.name = currentAd.getName();
                    }
                    // If the page config enables this network, position 1 shows now with no delay
                    // and pendingShow makes position 2 skip; otherwise it returns and leaves the
                    // show to position 2.
                    if(AdSettings.getInstance().pageConfig.isEnabled(adData.name)){
                        pendingShow = true;
                    } else {
                        pendingShow = false;
                        return;
                    }
                }
            }else if(position == 2){
                if(adData!=null){
                    // Skip when the first position already handled this ad
                    if(pendingShow) {
                        pendingShow = false;
                        return;
                    }
                    pendingShow = false;
                    // -1 means no page-specific delay, so delayMill is used: with delayMill 500
                    // the show is posted 500 ms later; through showWithStartPos it is 0 and the
                    // show is posted at once.
                    delayTime = AdSettings.getInstance().pageConfig.getDelay(adData.name);
                    if(delayTime==-1){
                        delayTime = delayMill;
                    }
                }
            }
        } 
        AdLog.log("interstitial page="+page+",delayMill="+delayMill+",delayTime="+delayTime+",startpos="+position+",type="+type);
        // Positions other than 1 and 2 also end here, carrying the previous request's state.
        if (adData == null || currentAd == null || !currentAd.isReady()) {
            return;
        }
        AdLog.log(adData.name, adData.type, "will show!");
        AdLog.log("show intersitital isgap=" + useGap
                + ",startpos=" + position+",page=" + page);
        
        if (delayTime > 0) {
            mainHandler.postDelayed(new ShowDelayedAdTask(this, page), delayTime);
        } else {
            mainHandler.post(new ShowAdNowTask(this, page));
        }
    }

    /**
     * False when the SDK is disabled, the control marks the placement done or any check throws;
     * otherwise the factory decides.
     */
    public boolean hasInterstitial(String placement) {
        try {
            if (SdkConfig.enabled) {
                if(AdSettings.getInstance().getCtrl()!=null && AdControlChecker.isCtrlDone(AdSettings.getInstance().getCtrl(),AdType.INTERSTITIAL,placement,null)){
                    AdLog.log("interstitial Ctrl is done!");
                    return false;
                } else {
                    return InterstitialAdFactory.hasAd(placement);
                }
            }
        } catch (Exception e) {
            AdLog.log("hasInterstitial e", e);
        }
        return false;
    }
    
    public boolean hasSelfInterstitial(String placement) {
        try {
            if (SdkConfig.enabled) {
                if(AdSettings.getInstance().getCtrl()!=null && AdControlChecker.isCtrlDone(AdSettings.getInstance().getCtrl(),AdType.INTERSTITIAL,placement,null)){
                    AdLog.log("interstitial Ctrl is done!");
                    return false;
                } else {
                    if (AdSettings.getInstance().canShowSelf(AdType.INTERSTITIAL, placement)) {
                        // Builds a self ad instance only to ask whether it is ready.
                        return SelfInterstitialAd.create().isReady();
                    } 
                }
            }
        } catch (Exception e) {
            AdLog.log("hasInterstitial e", e);
        }
        return false;
    }
    
    public void clearCache() {
        InterstitialAdFactory.clear();
    }

    public void closeAd() {
        if (currentAd != null) {
            currentAd.close();
        }
    }

    /**
     * Each post method hands the event to a notifier task on the main looper.
     */
    void postNoAdFound(AdBase data) {
        mainHandler.post(new NoAdFoundNotifier(this, data));
    }

    void postLoadSucceeded(AdBase data) {
        mainHandler.post(new LoadSucceededNotifier(this, data));
    }

    void postAdFailed(AdBase data) {
        mainHandler.post(new AdFailedNotifier(this, data));
    }

    /**
     * showing is set before the notifier runs, so isShowing is already true when the listener
     * hears of the show.
     */
    final void notifyShown(AdBase data) {
        this.showing = true;
        mainHandler.post(new ShownNotifier(this, data));
    }

    /**
     * State is reset before posting, so a request made from the closed callback starts with no
     * current ad and can schedule a new home timeout.
     */
    final void notifyClosed(AdBase data) {
        this.showing = false;
        homeShowPending = false;
        currentAd = null;
        mainHandler.post(new ClosedNotifier(this, data));
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Lifecycle calls reach only the current ad, so after a close there is nothing to forward.
     */
    public void onPause(Context context) {
        if (currentAd != null) {
            currentAd.pause(context);
        }
    }

    public void onResume(Context context) {
        if (currentAd != null) {
            currentAd.resume(context);
        }
    }

    public void onDestroy(Context context) {
        if (currentAd != null) {
            currentAd.destroy(context);
        }
        // The Vungle adapter is destroyed only while its network switch is on.
        if (NetworkSwitch.isEnabled("vungle")) {
            VungleAdapter.getInstance().onDestroy(context);
        }
    }

    /**
     * Clears the active flag of each adapter whose network switch is on.
     */
    public void resetNetworkFlags() {
        if (NetworkSwitch.isEnabled("avocarrot")) {
            AvocarrotAdapter.getInstance().active = false;
        }
        if (NetworkSwitch.isEnabled("adcolony")) {
            AdColonyAdapter.getInstance().active = false;
        }
    }
}
