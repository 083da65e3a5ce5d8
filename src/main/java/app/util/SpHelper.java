/*
 * Hands out one helper per preferences file name, cached in a map, so the same name gives the same
 * object. Each call opens the file again through the app context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.wifi.home.global.AppContext;

/** A named preferences file. */
public class SpHelper {

    private static final Map<String, SpHelper> instances = new ConcurrentHashMap<>();

    private final String name;

    private SpHelper(String name) {
        this.name = name;
    }

    public static SpHelper getInstance(String name) {
        SpHelper helper = instances.get(name);
        if (helper == null) {
            helper = new SpHelper(name);
            instances.put(name, helper);
        }
        return helper;
    }

    private SharedPreferences prefs() {
        // Fetched on every call, so AppContext must hold a context before the first read or write.
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply stores the value in memory at once and writes the file in the background.
        prefs().edit().putString(key, value).apply();
    }
}
