/*
 * Static getters and setters for one private SharedPreferences file named "xz_ad_sp". The file is
 * looked up on every call through the Application held by XzAdSdkManager, so the manager must have
 * its application before any of these methods run. Getters return the given default when the key
 * is absent, and the setters and clearPreference commit with apply.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.adsdk.core.XzAdSdkManager;

public class XzSharedPreUtils {

    public static final String fileName = "xz_ad_sp";

    public static boolean getPreferenceBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void setPreferenceBoolean(String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get sees the new value even before the write finishes.
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static float getPreferenceFloat(String key, float defValue) {
        return getSharedPreferences().getFloat(key, defValue);
    }

    public static void setPreferenceFloat(String key, float value) {
        getSharedPreferences().edit().putFloat(key, value).apply();
    }

    public static int getPreferenceInteger(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static void setPreferenceInteger(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static long getPreferenceLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static void setPreferenceLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public static String getPreferenceString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void setPreferenceString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * Removes every key in this one file and leaves other preference files untouched.
     */
    public static void clearPreference(){
        getSharedPreferences().edit().clear().apply();
    }

    public static SharedPreferences getSharedPreferences() {
        return XzAdSdkManager.get().getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
