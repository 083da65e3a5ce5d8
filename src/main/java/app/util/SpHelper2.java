/*
 * Static get and put for the file named after the package with "_preferences" appended;
 * DeviceIdUtils.getDeviceId keeps its id here. Each put is written with apply, so a read right
 * after it sees the new value while the disk write is still pending.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.wifi.home.global.AppContext;

/** The app's default preferences file. */
public class SpHelper2 {

    private static SharedPreferences prefs() {
        Context c = AppContext.getContext();
        // The name is built from the package name on every call, so all values go to one file.
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * As with any SharedPreferences, reading a key stored as another type throws
     * ClassCastException.
     */
    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
