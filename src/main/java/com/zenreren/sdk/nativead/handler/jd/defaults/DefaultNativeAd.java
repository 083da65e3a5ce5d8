/*
 * Holds one JD ad from load() to recycle(). The load callback keeps the first ad and, for a
 * request that is not fullScreen, calls show() at once. show() draws the ad and registers it with
 * JD, whose first visibility starts the countdown. The countdown, the skip view and JD's close all
 * end in dismiss(), which posts "dismiss" only the first time. recycle() cancels the timer and
 * destroys the ad, after which show() returns false.
 */
package com.zenreren.sdk.nativead.handler.jd.defaults;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.core.an.NativeAdLoader;
import com.jd.ad.sdk.core.an.NativeAdRequest;
import com.stt.R;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.helper.SkipCountdownTimer;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.activity.BaseAdHandler;

import java.util.Collections;
import java.util.List;

/**
 * JD splash (api 201): one JD native ad, drawn in the request's container as its title. Once on
 * screen it posts "show" and "exposure" and counts down 5 s to "dismiss"; a click posts "click",
 * the request's skip view "adSkip" and "dismiss". A load-only request (fullScreen) hands itself
 * over on "sp_loaded" and shows on show().
 */
public final class DefaultNativeAd extends BaseAdHandler {

    private static final String TAG = "JDSPHDLER";

    /**
     * Countdown length in milliseconds, 5000 = 5 s; read when the countdown starts, so a change
     * after that has no effect on it.
     */
    public int countdownMs = 5000;
    public JadNativeAd nativeAd;
    public SkipCountdownTimer countDownTimer;
    /**
     * Set by the first visibility callback so later ones post nothing.
     */
    public boolean shown = false;

    @Override
    public void load(final AdContext context, AdSourceConfig config) {
        // JD is set up with the app context and the slot's app id before every load.
        SdkInitializer.initJdSdk(AdSdkManager.getAppContext(), config.appId);
        NativeAdLoader.load(new NativeAdRequest(config.codeId, config.width, config.height), new NativeAdLoader.Callback() {
            @Override
            public void onSuccess(List<JadNativeAd> ads) {
                // The pending load is stopped on success and failure alike, before anything is
                // posted.
                stopAdLoad();
                // A null or empty list counts as error 70003, and nothing is kept.
                if (ads == null || ads.isEmpty()) {
                    post("error", new STTAdError(70003, "广告数据为空(src=201)"));
                    return;
                }
                nativeAd = ads.get(0);
                if (context.request.fullScreen) {
                    // The handler itself is the event's extra, so the receiver can call show()
                    // when it chooses.
                    post("sp_loaded", DefaultNativeAd.this);
                } else {
                    // The event still fires, with no extra, and the ad is then drawn right away.
                    post("sp_loaded", null);
                    show();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                stopAdLoad();
                Logger.d(TAG, "onFailure code = " + code + " , msg = " + message);
                post("error", new STTAdError(code, message));
            }
        });
    }

    /**
     * Every event goes out with the inherited adContext, not the load's context parameter.
     */
    private void post(String action, Object extra) {
        EventRegistry.post(Event.create(action, adContext, extra));
    }

    /** False until the ad is loaded, or when the request has no container or activity. */
    @Override
    public boolean show() {
        final ViewGroup container = adRequest == null ? null : adRequest.container;
        if (nativeAd == null || container == null || adRequest.activity == null) {
            return false;
        }
        // The ad goes into the child with id stt_adcontainer when the container has one, otherwise
        // into the container itself.
        ViewGroup target = container.findViewById(R.id.stt_adcontainer);
        if (target == null) {
            target = container;
        }
        // The ad is drawn as a plain TextView of its title that fills the target, with white
        // centred text on a fixed background colour.
        TextView adView = new TextView(container.getContext());
        adView.setText(nativeAd.getMaterial().getAdTitle());
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(0xFF546E7A);
        target.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only when the request supplies a skip view: its click posts "adSkip" and then dismisses.
        if (adRequest.hasAdView()) {
            adRequest.adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    post("adSkip", null);
                    dismiss();
                }
            });
        }
        // Registered against the whole container, with the title view in the first list and an
        // empty second list; the callbacks below drive the events.
        nativeAd.registerNativeView(adRequest.activity, container, Collections.<View>singletonList(adView),
                Collections.<View>emptyList(), new JadNativeAdInteractionListener() {
                    @Override
                    public void nativeAdBecomeVisible(JadNativeAd ad) {
                        // Only the first time on screen counts.
                        if (shown) {
                            return;
                        }
                        shown = true;
                        post("show", null);
                        post("exposure", null);
                        ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(adContext);
                        // The countdown starts only at the first exposure, so the 5 s count time
                        // on screen, not time since load.
                        startCountdown();
                    }

                    @Override
                    public void nativeAdDidClick(JadNativeAd ad, View view) {
                        // A click posts only "click"; it does not dismiss.
                        post("click", null);
                    }

                    @Override
                    public void nativeAdDidClose(JadNativeAd ad, View view) {
                        // JD's close ends the ad the same way the countdown does.
                        dismiss();
                    }
                });
        return true;
    }

    private void startCountdown() {
        // A new timer on each start; its ticks post "ad_tick" with the remaining milliseconds,
        // e.g. 3000 with three seconds left.
        countDownTimer = new SkipCountdownTimer(new SkipCountdownTimer.SkipListener() {
            @Override
            public void onProgress(long millisUntilFinished) {
                // Ticks that arrive after dismiss are dropped.
                if (!dismissed) {
                    post("ad_tick", millisUntilFinished);
                }
            }

            @Override
            public void onFinished() {
                dismiss();
            }
        }, countdownMs);
        countDownTimer.start();
    }

    /** Posts "dismiss" once. */
    private void dismiss() {
        // The timer is cancelled on every call, even a repeat one, before the once-only check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // dismissed is the inherited flag. The skip view, JD's close and the countdown's end can
        // each land here, and only the first of them posts "dismiss".
        if (dismissed) {
            return;
        }
        dismissed = true;
        post("dismiss", null);
    }

    @Override
    public final boolean recycle() {
        // The base recycle runs first. Then the timer and the JD ad are released and nulled, so a
        // later show() stops at the nativeAd check.
        super.recycle();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Always reports success.
        return true;
    }
}
