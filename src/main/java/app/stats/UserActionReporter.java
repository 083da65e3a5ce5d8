package app.stats;

import android.util.Log;

/** User action events; written to the log (no analytics backend in this build). */
public class UserActionReporter {

    public static final String TAG = "UserAction";

    public static void report(String action) {
        Log.i(TAG, action);
    }

    /** {@code once}: the caller marks a one-off event. */
    public static void report(String action, boolean once) {
        Log.i(TAG, action + (once ? " [once]" : ""));
    }

    public static void report(String action, String detail, boolean once) {
        Log.i(TAG, action + ": " + detail + (once ? " [once]" : ""));
    }

    public static void reportBaiduEvent(String event, String detail) {
        Log.i(TAG, "baidu " + event + ": " + detail);
    }
}
