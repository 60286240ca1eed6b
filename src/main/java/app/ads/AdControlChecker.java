package app.ads;

import org.json.JSONObject;

/**
 * Rules of the config's control block ("ctrl").
 */
class AdControlChecker {
    /**
     * True once the shows counted by AdStateRecorder reach the block's cap for the type. A type
     * without a cap is never done.
     */
    static boolean isCtrlDone(JSONObject ctrl, String type, String placement, String extra) {
        JSONObject caps = ctrl.optJSONObject("caps");
        int cap = caps == null ? -1 : caps.optInt(type, -1);
        return cap >= 0 && AdStateRecorder.getInstance().shown >= cap;
    }

    static boolean isGiftBlocked(JSONObject ctrl) {
        return ctrl == null || !ctrl.optBoolean("gift");
    }

    /** Whether a click on the icon opens the self ad in a dialog rather than its link. */
    static boolean isInAppClick(JSONObject ctrl) {
        return ctrl != null && ctrl.optBoolean("inAppClick");
    }
}
