/*
 * One gate shared by every caller of getInstance; it lets a click through only when 500 ms have
 * passed since the last click it let through.
 */
package app.util;

import android.os.SystemClock;

/** Lets one click through per 500 ms. */
public class ClickGate {

    private static final long MIN_GAP_MS = 500;

    private static final ClickGate instance = new ClickGate();

    private long lastClick;

    public static ClickGate getInstance() {
        return instance;
    }

    public synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // A lastClick of 0 means no click yet. A refused click leaves lastClick alone, so with a
        // pass at 1000 ms, a click at 1300 fails and one at 1500 passes.
        if (lastClick != 0 && now - lastClick < MIN_GAP_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
