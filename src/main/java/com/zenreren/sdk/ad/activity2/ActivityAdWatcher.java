/*
 * Records the create and resume start/end pairs and the finish time of the first activity reported
 * here, in one shared ViewState. Each field is written at most once. Resume and finish are ignored
 * until create has been recorded, and a zero createStart means no timings yet.
 */
package com.zenreren.sdk.ad.activity2;

import com.zenreren.sdk.base.util.Backoff;

/** Timings of the app's first activity (the splash), filled by the lifecycle callbacks. */
public final class ActivityAdWatcher {

    private static final Backoff.ViewState timings = new Backoff.ViewState();

    private ActivityAdWatcher() {
    }

    public static boolean isTimingReady() {
        return timings.createStart != 0L;
    }

    public static Backoff.ViewState getTimings() {
        return timings;
    }

    public static void onCreated(long start, long end) {
        // Only the first call counts, and later activities leave the values alone.
        if (timings.createStart == 0L) {
            timings.createStart = start;
            timings.createEnd = end;
        }
    }

    public static void onResumed(long start, long end) {
        if (timings.createStart != 0L && timings.resumeStart == 0L) {
            timings.resumeStart = start;
            timings.resumeEnd = end;
        }
    }

    public static void onFinished(long time) {
        if (timings.createStart != 0L && timings.finishTime == 0L) {
            timings.finishTime = time;
        }
    }
}
