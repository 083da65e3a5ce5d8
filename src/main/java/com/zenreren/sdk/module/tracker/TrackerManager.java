package com.zenreren.sdk.module.tracker;

import com.zenreren.sdk.activity.ActivityStack;

/** Starts activity tracking: makes the activity stack ready before the lifecycle callbacks fill it. */
public final class TrackerManager {

    private static volatile boolean initialized;

    private TrackerManager() {
    }

    public static void init() {
        ActivityStack.getInstance();
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
