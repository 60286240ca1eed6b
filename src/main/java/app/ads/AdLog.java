/*
 * Logging helpers under the single tag AdLog. Plain messages go to debug; messages with an
 * exception go to error with its stack trace.
 */
package app.ads;

import android.util.Log;

class AdLog {
    static final String TAG = "AdLog";

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    static void log(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    static void log(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    static void log(String name, String type, String msg) {
        Log.d(TAG, name + " " + type + ": " + msg);
    }
}
