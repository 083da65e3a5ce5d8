package com.zenreren.sdk.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK's threads: {@code execute}, {@code post}, {@code runOnMain} and {@code executeDelayed} run on
 * the main thread (listeners and the ad SDKs are called there); {@code submit} and
 * {@code executeBackground} run on a worker thread.
 */
public final class AsyncExecutor {

    private static volatile Handler mainHandler;
    private static volatile ExecutorService worker;

    private AsyncExecutor() {
    }

    public static synchronized void init() {
        if (worker == null) {
            worker = Executors.newCachedThreadPool();
        }
        getHandler();
    }

    public static Handler getHandler() {
        if (mainHandler == null) {
            synchronized (AsyncExecutor.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void execute(Runnable r) {
        getHandler().post(r);
    }

    public static void post(Runnable r) {
        getHandler().post(r);
    }

    /** Runs now when called on the main thread, else posts to it. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getHandler().post(r);
        }
    }

    /** Runs on the main thread after what is already queued there. */
    public static void executeDelayed(Runnable r) {
        getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        getHandler().removeCallbacks(r);
    }

    public static Future<?> submit(Runnable r) {
        init();
        return worker.submit(r);
    }

    public static void executeBackground(Runnable r) {
        init();
        worker.execute(r);
    }
}
