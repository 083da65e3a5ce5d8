/*
 * Loads template feed ads for one ad slot and reports the outcome as posted events instead of a
 * return value. load hands the work to AsyncExecutor. That task initialises the SDK, builds a
 * VfSlot from the request's size and count, and keeps the created TTVfNative in vfNative until
 * recycle clears it. A non-empty result is wrapped into ExpressAdData items and posted as loaded.
 * An SDK error, an empty list or an exception in the task is posted as error against adContext.
 */
package com.zenreren.sdk.feed.csj;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.v.b.activity.AdProviderBase;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲模板信息流广告
 */
public final class ExpressAdLoader extends AdProviderBase {
    /**
     * Replaced by each load and cleared by recycle.
     */
    public TTVfNative vfNative;

    @Override
    public boolean recycle() {
        super.recycle();
        if (this.vfNative != null) {
            this.vfNative = null;
        }
        return true;
    }

    @Override
    public ActionList getAdParams() {
        return AdEventBuilder.EVENTS.copy();
    }

    @Override
    public void load(AdContext ctx, AdSourceConfig config) throws STTException {
        try {
            // Loading works on the fields set up by the base provider, not on the arguments
            AsyncExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    Logger.debug("CSJTF2ADTAG", "handle", new Object[0]);
                    try {
                        // The SDK is initialised on the worker thread, with the app id and name
                        // from adSlot, before the manager is fetched.
                        SdkInitializer.initSdk(adRequest.context, adSlot.appId, adSlot.appName);
                        TTVfManager csjManager = TTVfSdk.getVfManager();
                        int expressViewWidth = adRequest.adSize.getAdWidth();
                        int expressViewHeight = adRequest.adSize.getAdHeight();
                        // A negative height becomes 0, and a width of 0 or less falls back to
                        // the screen width in dp.
                        if (expressViewHeight < 0) {
                            expressViewHeight = 0;
                        }
                        if (expressViewWidth <= 0) {
                            expressViewWidth = (int) (AdSdkManager.screenWidth / AdSdkManager.density);
                        }
                        // The ad count is clamped to the range 1 to 3, so a requestCount of 0 asks
                        // for 1 ad and 5 asks for 3. The accepted image size is fixed at 640 x
                        // 320.
                        VfSlot vfSlot = new VfSlot.Builder().setCodeId(adSlot.codeId).setSupportDeepLink(true).setAdCount(Math.
                                max(1, Math.min(3, adRequest.requestCount))).setExpressViewAcceptedSize((float) expressViewWidth, (float)
                                expressViewHeight).setImageAcceptedSize(640, 320).build();
                        // The application context of the request is passed to the SDK, not the
                        // request's context itself.
                        TTVfNative nativeLoader = csjManager.createVfNative(adRequest.context.getApplicationContext());
                        vfNative = nativeLoader;
                        nativeLoader.loadNtExpressVn(vfSlot, new TTVfNative.NtExpressVfListener() {
                            @Override
                            public void onError(int code, String message) {
                                STTAdError adError = new STTAdError(code, message);
                                Logger.debug("CSJTF2ADTAG", "onNoAD code = %s , message = %s", code, message);
                                // Load errors are only posted as events and nothing is thrown back
                                // to the caller of load.
                                EventRegistry.post(Event.create("error", adContext, adError));
                            }

                            @Override
                            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                                if (ads != null && ads.size() != 0) {
                                    List<STTNativeExpressAdData> expressAds = new ArrayList<>();
                                    // Each ad gets its index in the batch as its position, and all
                                    // of them share the same adContext.
                                    for (int i = 0; i < ads.size(); i++) {
                                        TTNtExpressObject item = ads.get(i);
                                        ExpressAdData data = new ExpressAdData(i, adContext, item);
                                        expressAds.add(data);
                                    }
                                    // loadedCount is set before the loaded event carrying the list
                                    // is posted.
                                    adContext.loadedCount = expressAds.size();
                                    EventRegistry.post(Event.create("loaded", adContext, expressAds));
                                    return;
                                }
                                // A null or empty list is reported as an error with code 70000.
                                STTAdError adError = new STTAdError(70000, "\u65e0\u5e7f\u544a");
                                Logger.debug("CSJTF2ADTAG", "onNativeExpressAdLoad lstepy", new Object[0]);
                                EventRegistry.post(Event.create("error", adContext, adError));
                            }
                        });
                        Logger.debug("CSJTF2ADTAG", "lad end", new Object[0]);
                    } catch (Exception ex) {
                        // Any exception inside the task, including one from SDK initialisation,
                        // becomes an error event with code 32 and the exception's text.
                        Logger.error("CSJTF2ADTAG", ex);
                        EventRegistry.post(Event.create("error", adContext, new STTAdError(32, String.valueOf(ex))));
                    }
                }
            });
        } catch (Exception e) {
            // Only a failure to submit the task reaches this point. It is rethrown to the caller
            // as an STTException with code 32.
            e.printStackTrace();
            Logger.error("CSJTF2ADTAG", e);
            throw new STTException(32, e);
        }
    }
}
