/*
 * Loads a splash ad through the openvk native loader and binds it into a SplashContainer with its
 * own skip control and countdown. load() reads the request, then on a background task initialises
 * the SDK, builds a slot and requests the splash. On success it either keeps the object for a
 * later show() call (full-screen requests) or binds it at once. bindSplashView() mounts the view,
 * wires a skip control, starts a SkipCountdownTimer and registers interaction callbacks, and every
 * outcome is reported by posting named events to EventRegistry. recycle() cancels the timer and
 * drops the native references.
 */
package com.zenreren.sdk.splash.handler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.stt.R;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.helper.SkipCountdownTimer;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.click.AdClickReporter;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.AdUtils;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.activity.BaseAdHandler;
import com.zenreren.sdk.v.b.provider.TTSdkManager;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.SplashContainer;
import com.zenreren.sdk.platform.render.handler.AdClickHandler;

/**
 * 穿山甲开屏处理器
 */
public final class SplashAdHandler extends BaseAdHandler {

    /**
     * Created on the background task in load(); recycle() clears it.
     */
    public TTVfNative vfNative;
    /**
     * Set only for full-screen requests when the load succeeds; show() binds it, and while it is
     * null show() returns false.
     */
    public TTSphObject splashObject;

    public Activity activity;
    public AdRequest adSlot;
    public SplashContainer adContainer;
    /**
     * Created anew on each bindSplashView call; cancelCountdown() tolerates null, so skip, click
     * and recycle can call it in any order.
     */
    public SkipCountdownTimer countDownTimer;
    /**
     * Assigned only when the request has no adView of its own, which is why the tick callback
     * checks it for null before updating text.
     */
    public TextView skipTextView = null;

    /**
     * Guards onShow so the show, exposure and delayed skip-control display run once even if the
     * callback fires repeatedly.
     */
    public boolean interactionHandled = false;

    /**
     * Countdown length in ms; the first label uses integer division, so 5300 is shown as "5s".
     */
    public int countdownMs = 5300;
    /**
     * Used as the load timeout; load() replaces a request timeout of 0 with 3000.
     */
    public int loadTimeoutMs = 0;
    /**
     * Both flags are read in load(), cleared on click, and together gate the "c" event near the
     * end of the countdown.
     */
    public boolean tickReportEnabled = false;
    public boolean finishReportEnabled = false;


    /**
     * Calls super first, then stops the timer so no tick or finish callback posts events after
     * recycling; always returns true.
     */
    @Override
    public final boolean recycle() {
        super.recycle();
        cancelCountdown();
        countDownTimer = null;
        vfNative = null;
        adContext = null;
        return true;
    }

    /**
     * Only binds after a full-screen load has stored splashObject; otherwise nothing is mounted
     * and false is returned.
     */
    @Override
    public final boolean show() {
        if (splashObject != null) {
            bindSplashView(adContext, splashObject);
            return true;
        }
        return false;
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Skip, timer finish, delayed click close, SDK skip and SDK time-over all close the ad through
     * this one "dismiss" event.
     */
    private void dispatchDismiss() {
        Logger.d("CSJSPHDLER", "onDismiss etr1");
        EventRegistry.post(Event.create("dismiss", adContext));
    }

    /**
     * The SDK's own countdown is turned off so the SkipCountdownTimer below is the timer that
     * drives dismissal; adContainer must contain the stt_adcontainer view.
     */
    private void bindSplashView(final AdContext adContext, TTSphObject splashObject) {
        // 关闭自带的跳过按钮
        splashObject.setNotAllowSdkCountdown();
        // 获取SplashView
        View splashView = splashObject.getSplashView();

        ViewGroup splashParent = adContainer.findViewById(R.id.stt_adcontainer);
        // 把SplashView至于到指定容器
        splashParent.addView(splashView);


        // 显示跳过按钮
        if (adSlot.hasAdView()) {
            // When the request supplies its own skip view, that view gets the skip handler and the
            // built-in skip text stays hidden.
            adSlot.adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventRegistry.post(Event.create("adSkip", adContext));
                    cancelCountdown();
                    Logger.d("CSJSPHDLER", "build onAdDismiss2");
                    dispatchDismiss();
                }
            });
        } else {
            // Otherwise the container's built-in skip text is shown, labelled with whole seconds
            // of countdownMs.
            skipTextView = adContainer.findViewById(R.id.stt_sdkdltskiptv);
            skipTextView.setVisibility(View.VISIBLE);
            skipTextView.setText("跳过(" + (countdownMs / 1000L) + "s)");
            skipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventRegistry.post(Event.create("adSkip", adContext));
                    cancelCountdown();
                    Logger.d("CSJSPHDLER", "build cck onAdDismiss1");
                    dispatchDismiss();
                }
            });
        }


        // The listener reads the handler's fields at each tick, so flags changed later, such as on
        // click, affect all later ticks.
        countDownTimer = new SkipCountdownTimer(
                new SkipCountdownTimer.SkipListener() {
                    @Override public void onProgress(long millisUntilFinished) {
                        Logger.d("CSJSPHDLER", "onTick mlisunitis = " + millisUntilFinished);

                        // dismissed is set by a click or an SDK skip; after that, ticks neither
                        // update the label nor post events.
                        if (dismissed) {// 已结束时不再报告tick
                            return;
                        }
                        // Rounding only decides whether to update; the label itself truncates.
                        // Example: 1600 ms rounds to 2, so the text becomes "跳过(1)"; 400 ms rounds
                        // to 0 and the label is left unchanged.
                        int roundedSeconds = Math.round(millisUntilFinished / 1000f);
                        if (skipTextView != null && roundedSeconds != 0) {
                            skipTextView.setText("跳过(" + millisUntilFinished / 1000L + ")");
                        }
                        // sdk监测到该报告tick事件了
                        if (SdkConfig.getInstance().sdkEnabled) {
                            try {
                                reportTick(adContainer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Event event = Event.create("ad_tick", adContext, millisUntilFinished);
                        event.active = false;
                        EventRegistry.post(event);
                        // The "c" event is posted only when at most 600 ms remain,
                        // tickReportEnabled is false and finishReportEnabled is true; with those
                        // flags, a tick at 500 ms posts it while one at 700 ms returns here.
                        if (millisUntilFinished > 600 || tickReportEnabled || !finishReportEnabled) {
                            return;
                        }
                        EventRegistry.post(Event.create("c", adContext));
                    }

                    // Timer end closes the ad through the same dismiss path as a skip.
                    @Override public void onFinished() {
                        Logger.d("CSJSPHDLER", "cntdontme cck ofish");
                        dispatchDismiss();
                    }
                },
                countdownMs
        );
        countDownTimer.start();

        splashObject.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
            // Setting dismissed and clearing both flags first stops all further tick output,
            // including the "c" event, once the user has clicked.
            @Override public void onClicked(View view, int type) {
                Logger.d("CSJSPHDLER", "onAdClicked");
                dismissed = true;
                tickReportEnabled = false;
                finishReportEnabled = false;

                // cc is reported as 1 or 0 from the click-counting check.
                boolean isClickCounted = AdUtils.isClickCounted(adContext);
                int cc = isClickCounted ? 1 : 0;

                String clkSte;

                // 提供点击处理所需的广告上下文和Activity
                AdClickHandler.handle(new ActivityProvider() {
                    @Override public AdContext getAdInfo() {
                        return adContext;
                    }

                    @Override public Activity getActivity() {
                        return adRequest.activity;
                    }
                });


                // clk_ste defaults to "false" when the tag is absent; only the exact string "true"
                // triggers the click reporter.
                clkSte = TagHelper.getStringTag(adContext.request, "clk_ste", "false");
                // ckm is the ms elapsed since the "show" tag time; a missing tag (-1) leaves it at
                // 0. Example: show at 10000 and click at 12500 gives 2500.
                long csjShowTime = TagHelper.getLongTag(adRequest, "show");
                int ckm = 0;
                if (csjShowTime != -1) {
                    ckm = (int) (System.currentTimeMillis() - csjShowTime);
                }
                if ("true".equals(clkSte)) {
                    ((AdClickReporter) ModuleRegistry.getServiceUnchecked(AdClickReporter.class)).report(adContext);
                }
                EventRegistry.post(Event.create("click", adContext)
                        .append("clk_ste", clkSte)
                        .append("cc", cc)
                        .append("ckm", ckm));
                // Cancelling here keeps the timer's onFinished from posting a dismiss; the click
                // path instead dismisses after a fixed 1 s delay.
                cancelCountdown();

                // 延迟1秒后关闭
                AsyncExecutor.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchDismiss();
                    }
                }, 1000);
            }

            // On first show it posts show and exposure, then reveals the skip control after 500 ms
            // and notifies the ad service of the exposure.
            @Override public void onShow(View view, int type) {
                if (interactionHandled) {// 只处理第一次onShow
                    return;
                }
                interactionHandled = true;
                Logger.d("CSJSPHDLER", "onAdShow");
                EventRegistry.post(Event.create("show", adContext));
                EventRegistry.post(Event.create("exposure", adContext));
                // adViewShown stays false during the 500 ms delay, then the request's adView or
                // the built-in skip text is shown and the flag set true.
                adContainer.adViewShown = false;
                AsyncExecutor.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adRequest.hasAdView()) {
                            adContainer.showAdView(adRequest.adView, adContext);
                        } else {
                            adContainer.showAdView(skipTextView, adContext);
                        }
                        adContainer.adViewShown = true;
                    }
                }, 500);
                ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(adContext);
            }

            // An SDK skip sets dismissed so later ticks stop, then posts adSkip and dismiss like
            // the custom skip control does.
            @Override public void onSkip() {
                Logger.d("CSJSPHDLER", "onAdSkip");
                dismissed = true;
                EventRegistry.post(Event.create("adSkip", adContext));
                dispatchDismiss();
            }

            @Override public void onTimeOver() {
                Logger.d("CSJSPHDLER", "onAdTimeOver");
                dispatchDismiss();
            }
        });
    }

    /**
     * Stores request fields synchronously, then does all SDK work on AsyncExecutor; exceptions
     * from the synchronous part become STTException 70002, while those thrown inside the task are
     * outside this try.
     */
    @Override
    public final void load(AdContext requestContext, AdSourceConfig sourceConfig) throws STTException {
        adSlot = requestContext.request;
        // A timeout of 0 means "unset" and becomes 3000 ms; any other value is used as given.
        loadTimeoutMs = adSlot.timeout == 0 ? 3000 : adSlot.timeout;
        activity = adSlot.activity;
        adContainer = (SplashContainer) adSlot.container;
        Logger.d("CSJSPHDLER", "hdlesplshwnor etr , " + adSlot);
        try {
            // 穿山甲，开屏
            tickReportEnabled = AdUtils.isTickReportEnabled(adContext);
            finishReportEnabled = AdUtils.isFinishReportEnabled(adContext);
            final AdSourceConfig config = sourceConfig;
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The SDK is initialised on the background thread before the native loader is
                    // created from the activity.
                    Context context = activity.getApplicationContext();
                    SdkInitializer.initSdk(context, config.appId, config.appName);
                    Logger.d("CSJSPHDLER", config.toString());
                    final long loadStart = System.currentTimeMillis();
                    vfNative = TTSdkManager.getVfManager().createVfNative(activity);
                    // 宽高无效时使用默认值
                    if (config.width <= 0 || config.height <= 0) {
                        config.width = 1080;
                        config.height = 1920;
                    }
                    VfSlot vfSlot = new VfSlot.Builder()
                            .setCodeId(config.codeId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(config.width, config.height)
                            .build();
                    // Results arrive through this listener; loadTimeoutMs bounds the wait before
                    // onTimeout.
                    vfNative.loadSphVs(vfSlot, new TTVfNative.SphVfListener() {
                        @Override public void onError(int code, String message) {
                            Logger.d("CSJSPHDLER", "onError enter ,  , tid = " + Thread.currentThread().getId()
                                    + " , code = " + code + " , msg = " + message);
                            // SDK load errors are forwarded with the SDK's own code and message.
                            STTAdError adError = new STTAdError(code, message);
                            EventRegistry.post(Event.create("error", adContext, adError));
                        }

                        @Override
                        public void onSphVsLoad(TTSphObject object) {
                            Logger.d("CSJSPHDLER", "onSplashAdLoad");
                            // stopAdLoad runs before the null check, so it is also called for
                            // empty results.
                            stopAdLoad();
                            if (object == null) {
                                Logger.d("CSJSPHDLER", "hdlespshwnor adnull");
                                // An empty result is reported as error 70003 and nothing is bound.
                                STTAdError adError = new STTAdError(70003, "广告数据为空(src=101)");
                                EventRegistry.post(Event.create("error", adContext, adError));
                                return;
                            }
                            // Full-screen requests keep the object and pass this handler in the
                            // loaded event so the receiver can call show(); other requests bind
                            // immediately.
                            if (adRequest.fullScreen) {
                                splashObject = object;
                                EventRegistry.post(Event.create("sp_loaded", adContext, SplashAdHandler.this));
                            } else {
                                EventRegistry.post(Event.create("sp_loaded", adContext));
                                bindSplashView(adContext, object);
                            }
                            Logger.d("CSJSPHDLER", "hdlesplshwnor onsad ext , utme = " + (System.currentTimeMillis() - loadStart));
                        }

                        @Override
                        public void onTimeout() {
                            Logger.d("CSJSPHDLER", "onTimeout");
                            // A load timeout is reported as error 70001.
                            STTAdError adError = new STTAdError(70001, "获取广告超时(src=101)");
                            EventRegistry.post(Event.create("error", adContext, adError));
                        }
                    }, loadTimeoutMs);
                    Logger.d("CSJSPHDLER", "hdlesplshwnor ext");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("CSJSPHDLER", "hdlesplshwnor exception = " + e.getMessage());
            throw new STTException(70002, "内部处理异常");
        }
    }

}
