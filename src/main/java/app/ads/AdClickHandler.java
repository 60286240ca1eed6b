/*
 * Opens a self ad's link with an ACTION_VIEW intent after logging it. When no activity handles the
 * link, the exception is logged and the click ends there.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.appgo.lib.model.SelfAdData;

/**
 * Opens the link of a clicked self ad.
 */
class AdClickHandler {
    static void handleClick(Context context, SelfAdData data, String type) {
        AdLog.log("self", type, "open " + data.link);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.link));
        // Required when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdLog.log("handleClick e", e);
        }
    }
}
