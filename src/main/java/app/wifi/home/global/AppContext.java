package app.wifi.home.global;

import android.content.Context;
import android.content.res.Resources;

import app.wifi.core.util.net.WifiInfoUtils;

/** The application context, for code that has none at hand. The Application attaches it first. */
public class AppContext {

    private static Context context;

    public static void attach(Context c) {
        if (c != null) {
            Context app = c.getApplicationContext();
            context = app != null ? app : c;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    /** The connected network's SSID without quotes, or "<unknown ssid>". */
    public static String getCurrentWifiName() {
        return WifiInfoUtils.getConnectedSsid(context);
    }
}
