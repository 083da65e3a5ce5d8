/*
 * Writes tracking events as info log lines under the tag "Tracking", one line per call. The event
 * name comes first, then the ad type, position id and count, separated by spaces.
 */
package app.util;

import android.util.Log;

/** Tracking events (login, ad show/click, numbered events); written to the log. */
public class TrackingUtils {

    public static final String TAG = "Tracking";

    public static void onEvent(String event) {
        Log.i(TAG, event);
    }

    public static void loginSuccess() {
        Log.i(TAG, "login_success");
    }

    public static void adClick(String adType, String posId) {
        Log.i(TAG, "ad_click " + adType + " " + posId);
    }

    public static void adShow(String adType, String posId, String count) {
        Log.i(TAG, "ad_show " + adType + " " + posId + " " + count);
    }
}
