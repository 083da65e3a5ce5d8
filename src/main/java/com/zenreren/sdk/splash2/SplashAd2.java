/*
 * Starts a splash load on the main thread through SplashAdProvider and turns each provider
 * callback into an event posted with the handler's adContext. With request.fullScreen set it only
 * preloads, and the "sp_loaded" event carries this handler so the app can call show later;
 * otherwise the provider shows the splash at once. A provider that refuses to start yields an
 * "error" event.
 */
package com.zenreren.sdk.splash2;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.activity.BaseAdHandler;

/**
 * GDT splash (api 100) through SplashAdProvider. A load-only request (request.fullScreen)
 * fetches and hands itself over on "sp_loaded"; show(ViewGroup) then shows it in the app's view.
 */
public final class SplashAd2 extends BaseAdHandler {

    @Override
    public void load(final AdContext context, final AdSourceConfig config) {
        // The provider is driven with the request's activity and views, so the whole call runs on
        // the main thread.
        AsyncExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = context.request.activity;
                ViewGroup container = context.request.container;
                // Fetch delay is the request's timeout, or 3000 ms when that is zero or less;
                // timeout 5000 gives 5000, timeout 0 gives 3000.
                int fetchDelay = context.request.timeout > 0 ? context.request.timeout : 3000;
                SplashAdProvider.SplashCallback callback = new SplashAdProvider.SplashCallback() {
                    @Override
                    public void onLoaded(long expireTimestamp) {
                        post("sp_loaded", SplashAd2.this);
                    }

                    @Override
                    public void onPresent() {
                        post("show", null);
                    }

                    @Override
                    public void onExposure() {
                        // The exposure also goes to the registered AdServiceApi, so per-slot show
                        // counts include splash shows.
                        post("exposure", null);
                        ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(context);
                    }

                    @Override
                    public void onClicked() {
                        post("click", null);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        post("ad_tick", millisUntilFinished);
                    }

                    @Override
                    public void onDismissed() {
                        // Set before posting, so code handling the "dismiss" event already sees
                        // the flag.
                        dismissed = true;
                        post("dismiss", null);
                    }

                    @Override
                    public void onNoAd(AdError error) {
                        post("error", new STTAdError(error.getErrorCode(), error.getErrorMsg()));
                    }
                };
                boolean started;
                if (context.request.fullScreen) {
                    started = SplashAdProvider.instance.preload(activity, container, context.request.adView,
                            config.appId, config.codeId, callback, fetchDelay, context);
                } else {
                    started = SplashAdProvider.show(activity, container, context.request.adView,
                            config.appId, config.codeId, callback, fetchDelay);
                }
                if (!started) {
                    // Fixed error code 70002 when neither the preload nor the direct show could
                    // start.
                    post("error", new STTAdError(70002, "开屏广告加载失败"));
                }
            }
        });
    }

    private void post(String action, Object extra) {
        // Events carry the adContext field that handle stores before calling load.
        EventRegistry.post(Event.create(action, adContext, extra));
    }

    @Override
    public boolean show() {
        // Without a load begun through handle there is nothing to show.
        if (adContext == null) {
            return false;
        }
        // showIfConfirmed gets the load's context before the provider's show; true means both
        // calls were made, not that the ad appeared.
        SplashAdProvider.showIfConfirmed(adContext);
        SplashAdProvider.instance.show();
        return true;
    }
}
