/*
 * Holds SDK-wide static state and performs startup. init stores the context and a config built
 * from the caller's one, then caches screen metrics and network type. It then starts the executor,
 * disk cache, two HTTP clients and the prefs store, loads the native engine, and fills
 * ServiceIndex only if that load succeeds. Last, it starts modules, trackers, lifecycle hooks and
 * receivers. checkInitialized is the gate AdRequest uses before any load. The helpers at the end
 * work on AdRequest fields.
 */
package com.zenreren.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.zenreren.sdk.cache.DiskCache;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.network.client.CacheWrapper;
import com.zenreren.sdk.common.network.client.HttpClientFactory;
import com.zenreren.sdk.base.net.request.HttpDispatcher;
import com.zenreren.sdk.common.network.client.TokenProvider;
import com.zenreren.sdk.store.PrefsStore;
import com.zenreren.sdk.base.util.Backoff;
import com.zenreren.sdk.base.device.DeviceInfo;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.debug.DebugHelper;
import com.zenreren.sdk.extension.engine.ActionKeyFactory;
import com.zenreren.sdk.extension.engine.ServiceIndex;
import com.zenreren.sdk.receiver.DebugInitReceiver;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.STTSdkConfig;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.exception.STTRuntimeException;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.click.AdClickReporter;
import com.zenreren.sdk.module.tracker.TrackerManager;
import com.zenreren.sdk.monitor.lifecycle.LifecycleRegistrar;
import com.zenreren.sdk.nativebridge.NativeLib;

public final class AdSdkManager {

    /**
     * Set by init and cleared by resetTimes; isSessionValid measures its 30-second window from
     * this value.
     */
    public static long initTime;
    /**
     * True from init until deactivate is called.
     */
    public static boolean active2;
    /**
     * Returned by getFirstTime; within these files only resetTimes writes it.
     */
    public static long active;

    public static long lastTime;

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int navBarHeight;
    public static int networkType;
    public static ActionKeyFactory nativeEngine;

    /**
     * Holds the result of the native engine load, not the overall init result.
     */
    public static volatile boolean initialized;
    public static String logTag = "";

    public static Context appContext;
    public static STTSdkConfig sdkConfig;

    public static void deactivate() {
        active2 = false;
    }

    public static boolean isActive() {
        return active2;
    }

    /**
     * Example: after init at time T, T + 29999 ms is still valid, while T + 30000 ms is not.
     */
    public static boolean isSessionValid() {
        return active2 && System.currentTimeMillis() - initTime < 30000;
    }

    public static boolean isReady() {
        return initialized && nativeEngine != null;
    }

    public static ActionKeyFactory getNativeEngine() {
        return nativeEngine;
    }

    public static long getInitTime() {
        return initTime;
    }

    /**
     * Throws when init has not stored a context, so it never returns null.
     */
    public static Context getAppContext() {
        if (appContext == null) throw new STTRuntimeException("mstciit");
        return appContext;
    }

    /**
     * Looks at module registration, the context and the config, but not the initialized flag, so a
     * failed native load does not block requests. Any exception counts as not initialized.
     */
    public static boolean checkInitialized() {
        boolean p;
        try {
            p = ModuleRegistry.isRegistered(AdClickReporter.class);
            boolean p1 = appContext != null;
            boolean p2 = sdkConfig != null;
            Log.i("ACCONTTXT", "p = " + p + " , p1 = " + p1 + " , p2 = " + p2);
            return p1 && p2 && p;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static STTSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * The context comes from getAppContext, and a missing context raises that method's runtime
     * exception.
     */
    public static Context requireContext() throws STTException {
        Context context = AdSdkManager.getAppContext();
        if (context == null) {
            throw new STTException("aiblectxtnfnd!!");
        }
        return context;
    }

    public static void resetTimes() {
        active = lastTime = initTime = 0;
    }

    public static long getLastTime() {
        return lastTime;
    }

    public static long getFirstTime() {
        return active;
    }

    /**
     * Null arguments return false before any state changes; otherwise init returns true even when
     * the native load fails.
     */
    public static boolean init(final Context context, STTSdkConfig config) {
        if(context == null) return false;
        if(config == null) return false;
        initTime = System.currentTimeMillis();
        active2 = true;
        appContext = context;
        sdkConfig = new STTSdkConfig.Builder(config).build();
        screenWidth = Backoff.getScreenWidth(context);
        screenHeight = Backoff.getScreenHeight(context);
        navBarHeight = Backoff.getNavBarHeight(context);
        networkType = Backoff.getNetworkType(context);
        density = context.getResources().getDisplayMetrics().density;
        // Start point for the two elapsed-time debug logs below.
        long time = System.currentTimeMillis();
        AsyncExecutor.init();
        DiskCache.init(appContext);
        // Two clients are built: one with the default token and one with a null token.
        HttpDispatcher.tokenClient = HttpClientFactory.create(appContext, new CacheWrapper (new TokenProvider (TokenProvider.defaultToken())));
        HttpDispatcher.defaultClient = HttpClientFactory.create(appContext, new CacheWrapper (new TokenProvider (null)));
        PrefsStore.init(appContext);
        Logger.debug("ACCONTTXT", "iit-s1 = %s", System.currentTimeMillis() - time);
        SdkConfig.getInstance();
        nativeEngine = NativeLib.create();
        // The NONE engine is swapped for FALLBACK before load, so load is called on FALLBACK
        // instead.
        if(nativeEngine == ActionKeyFactory.NONE)
        {
            nativeEngine = ActionKeyFactory.FALLBACK;
            Logger.debug("ACCONTTXT", "cre null");
        }
        try
        {
            // A throwing load is treated the same as a false result.
            initialized = nativeEngine.load(context);
            Logger.debug("ACCONTTXT", "cre rel = %s", initialized);
        }
        catch(Throwable th)
        {
            th.printStackTrace();
            Logger.error("ACCONTTXT", th);
            initialized = false;
        }
        // After a failed load the engine is FALLBACK in every case, and ServiceIndex keeps its
        // previous values.
        if(!initialized)
        {
            nativeEngine = ActionKeyFactory.FALLBACK;
        }
        else
        {
            ActionKeyFactory engine = nativeEngine;
            // Filled only after a successful load, with one engine lookup per entry.
            ServiceIndex.baseIndex = 0;
            ServiceIndex.index161 = engine.lookup(161, 7, -1, 5);
            ServiceIndex.index49680 = engine.lookup(49680, 15, 14, 9);
            ServiceIndex.index49667 = engine.lookup(49667, 15, 14, 9);
            ServiceIndex.index4 = engine.lookup(4, -1, -1, 5);
            ServiceIndex.index36870 = engine.lookup(36870, 15, 12, -1);
            ServiceIndex.index36882 = engine.lookup(36882, 15, 12, -1);
            ServiceIndex.index49669 = engine.lookup(49669, 15, 14, 9);
            ServiceIndex.index36871 = engine.lookup(36871, 15, 12, -1);
            ServiceIndex.index49674 = engine.lookup(49674, 15, 14, 9);
            ServiceIndex.index41480 = engine.lookup(41480, 15, 13, 9);
            ServiceIndex.index36879 = engine.lookup(36879, 15, 12, -1);
            ServiceIndex.index162 = engine.lookup(162, 7, 5, -1);
            ServiceIndex.index49673 = engine.lookup(49673, 15, 14, 9);
            ServiceIndex.index35341 = engine.lookup(35341, 15, 11, 9);
            ServiceIndex.index35339 = engine.lookup(35339, 15, 11, 9);
            ServiceIndex.index36876 = engine.lookup(36876, 15, 12, -1);
            ServiceIndex.index49678 = engine.lookup(49678, 15, 14, 9);
            ServiceIndex.index49681 = engine.lookup(49681, 15, 14, 9);
            ServiceIndex.index49683 = engine.lookup(49683, 15, 14, 9);

            Logger.info("init", "srv index ok");
        }
        Log.i("xxxx",NativeLib.np+ " , ndp = "+NativeLib.ndp);
        // Debug collection runs on a background thread and does not delay the rest of init.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                DebugHelper.collect();
            }
        });

        SdkConfig.reset();
        ModuleRegistry.initAll(context);
        TrackerManager.init();
        // Lifecycle registration is skipped when the reset SdkConfig has lifecycleDisabled set.
        if(!SdkConfig.getInstance().lifecycleDisabled)
            LifecycleRegistrar.register(context);
        DeviceInfo.register(context);
        DebugInitReceiver.register(context);
        Logger.debug("ACCONTTXT", "iit-s2 = = %s", System.currentTimeMillis() - time);
        return true;
    }

    /**
     * Writes the count as given, with no range check.
     */
    public static void setRequestCount(AdRequest request, int count) {
        request.requestCount = count;
    }

    /**
     * A non-null argument wins over the request's own activity, which may itself be null.
     */
    public static Activity resolveActivity(AdRequest request, Activity activity) {
        if (activity != null)
            return activity;

        return request.activity;
    }

    /**
     * Prefers the activity's inflater; when there is no activity, request.context must be
     * non-null.
     */
    public static LayoutInflater getLayoutInflater(AdRequest request) {
        if (request.activity != null) {
            return request.activity.getLayoutInflater();
        }
        return LayoutInflater.from(request.context);
    }

    /**
     * Runs at once, unlike recycle's posted clean-up, and only drops the ad data and the listener.
     */
    public static void resetRequest(AdRequest request) {
        request.releaseAdData();
        request.listener = STTAdListener.EMPTY;
    }
}
