/*
 * Subclasses implement load() and showAd(), and the base wires them into a fixed order. handle()
 * stores the context and schedules load() on the main thread. The subclass reports back through
 * onLoaded, onExposed and onError, or through a GdtVideoListener, and each report becomes an
 * EventRegistry post for the stored context. Every show overload ends in show(Activity), which
 * calls showAd at most once and only after onLoaded.
 */
package com.zenreren.sdk.platform.adapter.strategy.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.handler2.ThrowingExceptionHandler;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.activity.AdExtrasProvider;

import java.util.Map;

/**
 * Base of the full-screen handlers of the outside SDKs (reward video, full-screen video,
 * interstitial): loads on the main thread and turns the SDK's callbacks into the load's events. When the request only
 * loads, the loaded event carries this object as the controller; unless the request only loads
 * (request.fullScreen), the ad is then shown at once.
 */
public abstract class VideoAdBase extends ThrowingExceptionHandler implements STTAdController {

    /**
     * Set by handle(); every post uses it, so posts made before handle() would carry null.
     */
    public AdContext adContext;
    /**
     * Volatile, so a write from the main-thread callbacks is seen by a show() call on any thread.
     */
    public volatile boolean adLoaded;
    public volatile boolean shown;

    @Override
    public void handle(final AdContext context) throws STTException {
        // Stored before the task is queued, so load() and every callback find it set.
        this.adContext = context;
        final AdSourceConfig config = context.request2.getRequest();
        AsyncExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                load(context, config);
            }
        });
    }

    /**
     * Runs on the main thread; the load reports no outcome unless it leads to onLoaded or onError,
     * directly or through GdtVideoListener.
     */
    protected abstract void load(AdContext context, AdSourceConfig config);

    /** Shows the loaded ad in the activity. */
    protected abstract void showAd(Activity activity);

    /** The event that carries the controller once loaded. */
    protected String loadedEvent() {
        // Default name of the load event; subclasses can rename it.
        return "sp_loaded";
    }

    protected final void post(String action) {
        EventRegistry.post(Event.create(action, adContext));
    }

    protected final void post(String action, Object extra) {
        EventRegistry.post(Event.create(action, adContext, extra));
    }

    protected final void onLoaded() {
        // adLoaded is set before the post, so a receiver that calls show() from the event
        // succeeds.
        adLoaded = true;
        post(loadedEvent(), this);
        // When the request is not load-only, the ad is shown here. If a receiver of the event
        // already showed it, this show() finds shown set and returns false.
        if (!adContext.request.fullScreen) {
            show();
        }
    }

    protected final void onExposed() {
        // Exposure is posted first and then reported to AdServiceApi.
        post("exposure");
        ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(adContext);
    }

    protected final void onError(int code, String message) {
        post("error", new STTAdError(code, message));
    }

    @Override
    public boolean show() {
        // Uses the request's activity; with no context it passes null.
        return show(adContext == null ? null : adContext.request.activity);
    }

    @Override
    public boolean show(ViewGroup container) {
        // Only a container whose context is an Activity names the target; otherwise null is passed
        // and the request's activity is used.
        Context c = container == null ? null : container.getContext();
        return show(c instanceof Activity ? (Activity) c : null);
    }

    @Override
    public boolean show(Activity activity) {
        // Refused when not loaded, already shown or recycled; once shown, every later call returns
        // false.
        if (!adLoaded || shown || isRecycled()) {
            return false;
        }
        // A null argument falls back to the request's activity; if that is null too, nothing is
        // shown and shown stays false.
        Activity target = activity != null ? activity : adContext.request.activity;
        if (target == null) {
            return false;
        }
        // shown is set before showAd, so a show() reached from inside showAd returns false.
        shown = true;
        showAd(target);
        return true;
    }

    @Override
    public STTAdExtras getAdExtras() {
        // Built fresh on each call from the stored context.
        return AdExtrasProvider.from(adContext).build();
    }

    /** These GDT ads take their app id from the SDK's init. */
    protected static void initGdt(AdContext context, AdSourceConfig config) {
        // No init without an app id; a null or empty id leaves GDT as it is.
        if (config.appId != null && !config.appId.isEmpty()) {
            GDTAdSdk.init(context.request.context, config.appId);
        }
    }

    /** GDT's express interstitial and reward video callbacks, turned into the load's events. */
    public class GdtVideoListener implements ExpressInterstitialAdListener, ExpressRewardVideoAdListener {

        /**
         * One object serves both GDT listener types; as an inner class it posts through the
         * enclosing handler's context.
         */
        @Override
        public void onAdLoaded() {
            onLoaded();
        }

        @Override
        public void onVideoCached() {
            post("video_cached");
        }

        @Override
        public void onExpose() {
            onExposed();
        }

        @Override
        public void onShow() {
            // onShow posts "show" while onExpose goes through onExposed, so show and exposure stay
            // separate events.
            post("show");
        }

        @Override
        public void onClick() {
            post("click");
        }

        @Override
        public void onClose() {
            post("dismiss");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // The reward map is not passed on; the event carries no extra.
            post("reward");
        }

        @Override
        public void onVideoComplete() {
            post("video_completed");
        }

        @Override
        public void onError(AdError error) {
            // Qualified call to the outer onError(int, String), not this listener's own
            // onError(AdError).
            VideoAdBase.this.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
