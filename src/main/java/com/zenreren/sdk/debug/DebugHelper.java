/*
 * Keeps the last 50 debug event strings in a shared list and also logs each one under "STTDEBUG";
 * every access locks the list.
 */
package com.zenreren.sdk.debug;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/** Keeps the last debug events (only while the SDK's debug switch is on). */
public final class DebugHelper {

    private static final int MAX = 50;
    private static final List<String> events = new ArrayList<>();

    private DebugHelper() {
    }

    /** Starts a fresh debug session. */
    public static void collect() {
        synchronized (events) {
            events.clear();
        }
    }

    public static void sendEvent(String event) {
        if (!SdkConfig.getInstance().sdkEnabled) {
            return;
        }
        Logger.d("STTDEBUG", event);
        synchronized (events) {
            // At the limit the oldest entry is dropped, so the 51st event removes the first.
            if (events.size() >= MAX) {
                events.remove(0);
            }
            events.add(event);
        }
    }

    public static List<String> getEvents() {
        synchronized (events) {
            // Returns a copy, so callers can read it while new events keep arriving.
            return new ArrayList<>(events);
        }
    }
}
