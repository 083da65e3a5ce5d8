package app.util;

import android.content.Context;

/** Network helpers; init keeps the application context they work with. */
public class WifiNetworkUtils {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
