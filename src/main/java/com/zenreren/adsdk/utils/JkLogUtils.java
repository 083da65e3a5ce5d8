package com.zenreren.adsdk.utils;

import android.util.Log;

/**
 * Logging under the SDK's tag (or the given one).
 */
public class JkLogUtils {

    public static void d(String msg) {
        Log.d(XzDataConfig.TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** The parts after the tag are joined with a space. */
    public static void e(String tag, String... msg) {
        Log.e(tag, String.join(" ", msg));
    }
}
