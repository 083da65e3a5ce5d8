package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state checks; init keeps the application context they use. */
public class WifiNetworkUtils {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** Whether the active network is a connected Wi-Fi. */
    public static boolean isWifiConnected() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
