/*
 * Picks one splash ad implementation at class load from the ad SDK's reported versions and sends
 * every static call to that single shared object. load builds the SDK's SplashAD by reflection,
 * then fetches and shows it in one step. preload only fetches and remembers the container, so a
 * later show can display into it. showIfConfirmed installs a download-confirm handler on the held
 * ad when the request's download listener is not the EMPTY sentinel. SDK events flow through
 * SplashAdListenerAdapter into a SplashCallback, which forwards them on to its delegate.
 */
package com.zenreren.sdk.splash2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;
import com.zenreren.sdk.ad.strategy.apk.DownloadConfirmRegistrar;
import com.zenreren.sdk.v.b.activity.SdkVersionProvider;

import java.lang.reflect.Constructor;

/**
 * 开屏广告提供者
 */

public final class SplashAdProvider {
    /**
     * One object serves all callers, so each load or preload replaces the splashAd (and, for
     * preload, the container) left by any earlier call.
     */
    public static BaseSplashAd instance;

    static {
        // Runs once, when the class is first used, so the chosen variant stays fixed unless create
        // is called again and its result assigned here.
        instance = create();
    }

    public static BaseSplashAd create() {
        String integrationSDKVersion = SDKStatus.getIntegrationSDKVersion();
        // Exact integration version strings are tested first and take the V100 path before any
        // numeric threshold below is considered.
        if ("4.251.1121".equals(integrationSDKVersion) || "4.253.1123".equals(integrationSDKVersion)) {
            return new SplashAdV100();
        } else {
            double version = SdkVersionProvider.getVersion();
            // Thresholds are tested from highest down: a version of 4.3 gives V130, 4.2 gives V100
            // (below 4.253 but at least 4.17), and 4.1 gives LegacySplashAd.
            if (version >= 4.253) {
                Log.i("GTSPLDH","p1 = "+version);
                return new SplashAdV130();
            } else {
                if (version >= 4.17) {
                    Log.i("GTSPLDH","p2 = "+version);
                   return new SplashAdV100();

                } else {
                    Log.i("GTSPLDH","p3 = "+version);
                    return new LegacySplashAd();
                }
            }
        }
    }

    /**
     * create never returns null, so instance is set by the time this runs. The result is false
     * when reflective construction or fetching threw.
     */
    public static boolean show(final Activity activity,
                               final ViewGroup container,
                               final View skipContainer,
                               final String appId,
                               final String posId,
                               final SplashCallback callback,
                               final int fetchDelay) {
        Logger.d("GTSPLDH","fawi1 = " + instance.toString());
        return instance.load(activity, container, skipContainer, appId, posId, callback, fetchDelay);
    }

    /**
     * Requires adContext and its request to be non-null, since the shared method reads the
     * request's listener directly.
     */
    public static boolean showIfConfirmed(AdContext adContext) {
        return instance.showIfConfirmed(adContext);
    }

    /**
     * Inherits all of BaseSplashAd's behaviour, including the Activity-typed constructor lookup;
     * only its label differs.
     */
    public static final class SplashAdV100 extends BaseSplashAd {
        @Override
        public final String toString() {
            return "V100";
        }
    }

    /**
     * Overrides load, preload and show. Its real difference from the base is looking up the
     * SplashAD constructor whose first parameter is Context rather than Activity.
     */
    public static final class SplashAdV130 extends LegacySplashAd {
        @Override
        public final String toString() {
            return "V130";
        }

        @Override
        public final boolean load(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                            SplashCallback callback, int fetchDelay) {
            Logger.d("GTSPLDH","fawi1 1 etr");
            try {
                // getConstructor needs an exact public signature. If the loaded SDK lacks this
                // Context-first constructor, NoSuchMethodException reaches the catch and the
                // method returns false.
                Class<?> splashAdClass = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = splashAdClass.getConstructor(
                        Context.class,
                        View.class,
                        String.class,
                        String.class,
                        SplashADListener.class,
                        int.class);
                // The activity is passed as the Context argument and skipContainer as the View
                // argument, in the order of the looked-up signature.
                splashAd = (SplashAD) constructor.newInstance(
                        activity,
                        skipContainer, appId, posId, BaseSplashAd.createListener(callback), fetchDelay);
                // Fetches and shows into the given container at once. That container is not stored
                // in this.container, so a later show() uses whatever preload last stored.
                splashAd.fetchAndShowIn(container);
                return true;
            } catch (Exception e) {
                Logger.e("GTSPLDH","fawi1 1 excep = " + Log.getStackTraceString(e));
                return false;
            }
        }

        @Override
        public final boolean preload(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                               SplashCallback callback, int fetchDelay, AdContext adContext) {
            try {
                // adContext.request is read first, so a null adContext or request throws here. The
                // catch then returns false before container or splashAd are touched.
                Logger.d("GTSPLDH"," fawi1 3 etr , = " + adContext.request.getDownloadListener());
                // Stored before construction so show() can display into it later. It stays set
                // even if the reflective steps below then fail.
                this.container = container;
                Class<?> splashAdClass = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = splashAdClass.getConstructor(
                        Context.class,
                        View.class,
                        String.class,
                        String.class,
                        SplashADListener.class,
                        int.class);
                splashAd = (SplashAD) constructor.newInstance(activity,
                        skipContainer, appId, posId, BaseSplashAd.createListener(callback), fetchDelay);
                // Only fetches; nothing is displayed until show() is called.
                splashAd.fetchAdOnly();
                return true;
            } catch (Exception e) {
                Logger.e("GTSPLDH","fawi1 3 excep = " + Log.getStackTraceString(e));
                return false;
            }
        }

        @Override
        public final void show() {
            // Does nothing when no ad has been constructed yet.
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        }
    }

    /**
     * Behaves exactly like BaseSplashAd. It is chosen directly only for versions below 4.17 and
     * also serves as V130's parent.
     */
    public static class LegacySplashAd extends BaseSplashAd {

        @Override
        public String toString() {
            return "V90";
        }
    }

    public static class BaseSplashAd {

        /**
         * Written only by preload and read by show.
         */
        public ViewGroup container;
        /**
         * Null until load or preload constructs an ad successfully; each later success overwrites
         * it.
         */
        public SplashAD splashAd;

        public boolean load(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                     SplashCallback callback, int fetchDelay) {
            Logger.d("GTSPLDH","fawi1 1 etr");
            try {
                Class<?> splashAdClass = Class.forName("com.qq.e.ads.splash.SplashAD");
                // Unlike V130, this looks for an Activity-first constructor, so SDK builds without
                // one make load return false.
                Constructor<?> constructor = splashAdClass.getConstructor(
                        Activity.class,
                        View.class,
                        String.class,
                        String.class,
                        SplashADListener.class,
                        int.class);
                splashAd = (SplashAD) constructor.newInstance(activity,
                        skipContainer, appId, posId, BaseSplashAd.createListener(callback), fetchDelay);
                splashAd.fetchAndShowIn(container);
                return true;
            } catch (Exception e) {
                Logger.e("GTSPLDH","fawi1 1 excep = " + Log.getStackTraceString(e));
                return false;
            }
        }

        /**
         * Same steps as load but fetch-only, with the container kept for show(). The adContext
         * parameter is not used in this version.
         */
        public boolean preload(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                        SplashCallback callback, int fetchDelay, AdContext adContext) {
            try {
                Logger.d("GTSPLDH","fawi1 3 etr");
                this.container = container;
                Class<?> splashAdClass = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = splashAdClass.getConstructor(
                        Activity.class,
                        View.class,
                        String.class,
                        String.class,
                        SplashADListener.class,
                        int.class);
                splashAd = (SplashAD) constructor.newInstance(activity,
                        skipContainer, appId, posId, BaseSplashAd.createListener(callback), fetchDelay);
                splashAd.fetchAdOnly();
                return true;
            } catch (Exception e) {
                Logger.e("GTSPLDH","fawi1 3 excep = " + Log.getStackTraceString(e));
                return false;
            }
        }

        public void show() {
            // A SplashAD from load can be shown here too, but it would display into the container
            // from the last preload, or null if preload never ran.
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        }

        public static SplashADListener createListener(SplashCallback callback) {
            // A null callback is allowed, because the adapter checks for null before every forward
            // and then drops the event.
            return new SplashAdListenerAdapter(callback);
        }

        /**
         * Final, so every variant shares this check.
         */
        public final boolean showIfConfirmed(AdContext adContext) {
            // Compares by reference against the EMPTY sentinel, so only that exact object counts
            // as "no confirmation listener".
            if (adContext.request.getDownloadListener() != STTDownloadConfirmListener.EMPTY) {
                if (splashAd != null) {
                    DownloadConfirmRegistrar registrar = new DownloadConfirmRegistrar();
                    registrar.install(adContext, splashAd);
                }
                // Returns true even when no ad is held yet; in that case no registrar is
                // installed.
                return true;
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return "V90";
        }
    }

    /**
     * Each event method forwards to delegate when one is set and otherwise does nothing. A
     * subclass can override methods to receive events, and can call super to keep forwarding along
     * the chain.
     */
    public static class SplashCallback  {
        public SplashCallback delegate;

        public void onDismissed() {
            if (this.delegate != null) {
                this.delegate.onDismissed();
            }
        }

        public void onPresent() {
            if (this.delegate != null) {
                this.delegate.onPresent();
            }
        }

        public void onClicked() {
            if (this.delegate != null) {
                this.delegate.onClicked();
            }
        }

        public void onExposure() {
            if (this.delegate != null) {
                this.delegate.onExposure();
            }
        }

        /**
         * The SDK's AdError is passed through unchanged, including null.
         */
        public void onNoAd(AdError error) {
            if (this.delegate != null) {
                this.delegate.onNoAd(error);
            }
        }

        /**
         * The expiry value from the SDK's load event is forwarded as is, with no conversion.
         */
        public void onLoaded(long expireTimestamp) {
            if (this.delegate != null) {
                this.delegate.onLoaded(expireTimestamp);
            }
        }

        /**
         * Called repeatedly while the splash counts down, each time with the remaining
         * milliseconds.
         */
        public void onTick(long millisUntilFinished) {
            if (this.delegate != null) {
                this.delegate.onTick(millisUntilFinished);
            }
        }
    }

    /**
     * Translates the SDK's listener methods into SplashCallback calls, for example onNoAD into
     * onNoAd. With a null callback every event is silently dropped.
     */
    public static final class SplashAdListenerAdapter implements SplashADListener {

        public SplashCallback callback;

        /**
         * Leaves callback null, so events are ignored until the public field is assigned.
         */
        public SplashAdListenerAdapter() {
        }

        public SplashAdListenerAdapter(SplashCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onADExposure() {
            if (this.callback != null) {
                this.callback.onExposure();
            }
        }

        @Override
        public void onADDismissed() {
            if (this.callback != null) {
                this.callback.onDismissed();
            }
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            if (this.callback != null) {
                this.callback.onLoaded(expireTimestamp);
            }
        }

        @Override
        public void onADPresent() {
            if (this.callback != null) {
                this.callback.onPresent();
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            if (this.callback != null) {
                this.callback.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onADClicked() {
            if (this.callback != null) {
                this.callback.onClicked();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            if (this.callback != null) {
                this.callback.onNoAd(error);
            }
        }
    }
}
