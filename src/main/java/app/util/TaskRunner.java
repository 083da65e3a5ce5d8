/*
 * Posts tasks to, and cancels them from, one shared main-thread Handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public class TaskRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postMainDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void removeMain(Runnable task) {
        // Removes only pending posts of this same Runnable instance, so the caller must keep the
        // object it posted.
        MAIN.removeCallbacks(task);
    }
}
