/*
 * handle starts a GDT express load on the main thread and returns. The load listener wraps each
 * returned ad in ExpressData and posts "loaded", or posts "error" when there is no ad. Each
 * ExpressData stays idle until the app calls render(), which installs the event listener and then
 * asks GDT to render. The app's listener therefore hears of render, exposure, click and close only
 * after that call.
 */
package com.zenreren.sdk.platform.adapter.strategy.feed;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.handler2.ThrowingExceptionHandler;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdMediaListener;
import com.zenreren.sdk.report.ReportEvent;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

import java.util.ArrayList;
import java.util.List;

/** GDT template (express) feed ads (api 100): posts "loaded" with one STTNativeExpressAdData per ad. */
public final class GdtNativeHandler extends ThrowingExceptionHandler {

    @Override
    public void handle(final AdContext context) throws STTException {
        // The source config is read before the hop to the main thread and captured by the task.
        final AdSourceConfig config = context.request2.getRequest();
        AsyncExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                // GDT is initialised only when the slot has a non-empty app id; otherwise no init
                // is done here.
                if (config.appId != null && !config.appId.isEmpty()) {
                    GDTAdSdk.init(context.request.context, config.appId);
                }
                NativeExpressAD2 ad = new NativeExpressAD2(context.request.context, config.codeId, new NativeExpressAD2.AdLoadListener() {
                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> ads) {
                        // An empty result still posts "loaded", with an empty list and loadedCount
                        // 0.
                        List<STTNativeExpressAdData> out = new ArrayList<>();
                        for (NativeExpressADData2 a : ads) {
                            out.add(new ExpressData(context, a));
                        }
                        // The count is set before the post so receivers of "loaded" can read it,
                        // e.g. 2 for two ads.
                        context.loadedCount = out.size();
                        EventRegistry.post(Event.create("loaded", context, out));
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        // GDT's error code and message pass through unchanged.
                        EventRegistry.post(Event.create("error", context, new STTAdError(error.getErrorCode(), error.getErrorMsg())));
                    }
                });
                // At least one ad is asked for: a requestCount of 0 or less becomes 1, while 3
                // stays 3.
                ad.loadAd(Math.max(1, context.request.requestCount));
            }
        });
    }

    /** One GDT template ad: render() draws it and reports its show and clicks to the app's listener. */
    static final class ExpressData extends AdBase implements STTNativeExpressAdData {
        /**
         * Kept so the click and exposure reports name this load.
         */
        private final AdContext context;
        private final NativeExpressADData2 data;

        ExpressData(AdContext context, NativeExpressADData2 data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public void render(Activity activity, STTNativeExpressAdListener listener) {
            // Same as the three-argument form, with no media listener.
            render(activity, listener, null);
        }

        @Override
        public void render(Activity activity, final STTNativeExpressAdListener listener, STTNativeExpressAdMediaListener mediaListener) {
            // The listener is set before render() so callbacks raised during rendering already
            // reach the app.
            data.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    // The SDK's report is sent before the app's listener runs.
                    ReportEvent.createForRequest("click", context).send();
                    listener.onADClicked();
                }

                @Override
                public void onExposed() {
                    // Exposure goes to the report channel and to AdServiceApi, and only then to
                    // the app.
                    ReportEvent.createForRequest("exposure", context).send();
                    ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(context);
                    listener.onADExposed();
                }

                @Override
                public void onRenderSuccess() {
                    listener.onADRenderSuccess();
                }

                @Override
                public void onRenderFail() {
                    listener.onADRenderFail();
                }

                @Override
                public void onAdClosed() {
                    listener.onADClosed();
                }
            });
            data.render();
        }

        @Override
        public View getView() {
            return data.getAdView();
        }
    }
}
