/*
 * Reads the active network through the private info helper and turns it into flags, a type number,
 * names and state text for diagnostics. info yields null when the connectivity service is missing
 * or the caller lacks permission, and each public reader maps that null to a fallback: false,
 * TYPE_NONE or an empty string. getNetworkClass chains getNetworkType into getNetworkName. The
 * Wi-Fi signal level goes through WifiManager instead and falls back to 0 on any exception.
 */
package com.zenreren.sdk.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/** Network state for diagnostics and reports. */
public final class NetworkUtil {

    /**
     * Returned by getNetworkType when there is no active network; getNetworkName maps it to
     * "none".
     */
    public static final int TYPE_NONE = -1;

    private NetworkUtil() {
    }

    /**
     * A SecurityException, thrown when the app lacks network-state permission, is treated the same
     * as having no active network.
     */
    private static NetworkInfo info(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo i = info(context);
        return i != null && i.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo i = info(context);
        return i != null && i.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Wi-Fi signal level 0..4, or 0 when unknown. */
    public static int getSignalLevel(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Five levels map the RSSI to 0..4; a null connection info throws inside the try and
            // also ends as 0.
            return wm == null ? 0 : WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNetworkSubtype(Context context) {
        NetworkInfo i = info(context);
        return i == null ? "" : i.getSubtypeName();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkClass(Context context) {
        return getNetworkName(getNetworkType(context));
    }

    public static String getNetworkState(Context context) {
        NetworkInfo i = info(context);
        return i == null ? "" : String.valueOf(i.getState());
    }

    public static int getNetworkType(Context context) {
        NetworkInfo i = info(context);
        return i == null ? TYPE_NONE : i.getType();
    }

    public static String getNetworkName(int type) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (type == TYPE_NONE) {
            return "none";
        }
        // Every type other than Wi-Fi or TYPE_NONE is reported as "mobile", including ethernet or
        // VPN types.
        return "mobile";
    }
}
