package com.zenreren.sdk.common.log;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/** The SDK's log: every call goes to logcat under the given tag; a message is a format for its args. */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void debugf(String tag, String msg, Object[] args) {
        Log.d(tag, format(msg, args));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void logDebug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void printf(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void verbose(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void logInfo(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void logWarn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    /** Logs the values as they are, one after another. */
    public static void print(String tag, Object... values) {
        Log.d(tag, Arrays.toString(values));
    }

    public static void printJson(String json, String msg) {
        Log.d("JSON", msg + " " + json);
    }

    /** A short description of an object: its class and identity, or "null". */
    public static String describe(Object o) {
        return o == null ? "null" : o.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }

    /** The message with its args put in; args that do not match the format are listed after it. */
    static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(String.valueOf(msg), args);
        } catch (IllegalFormatException e) {
            return msg + " " + Arrays.toString(args);
        }
    }
}
