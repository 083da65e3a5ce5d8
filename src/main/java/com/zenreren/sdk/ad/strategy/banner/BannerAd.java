package com.zenreren.sdk.ad.strategy.banner;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.base.util.Backoff;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.AdUtils;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.exception.STTExceptionHandler;
import com.zenreren.sdk.v.b.activity.AdProviderBase;
import com.zenreren.sdk.ad.strategy.apk.DownloadConfirmRegistrar;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdContainerView;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.AdRendererRegistry;
import com.zenreren.sdk.platform.render.AdState;
import com.zenreren.sdk.platform.render.handler.AdClickHandler;
import com.zenreren.sdk.platform.render.support.AdRect;
import com.zenreren.sdk.platform.render.support.ObjectWrapper;
import com.zenreren.sdk.ad.view.PlaceholderView;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * banner ad.
 */

public final class BannerAd extends AdProviderBase {
    public AtomicInteger counter = new AtomicInteger(0);
    public AdContainerView container;
    public ActivityProvider currentAd;
    /**
     * Starts as a random UUID and is replaced by the rendered ad's session id on exposure.
     * Exposure and click events carry it as "expsid".
     */
    public String sessionId = UUID.randomUUID().toString();

    /**
     * Volatile because it is assigned on the AsyncExecutor thread and read from the SDK callbacks
     * and from recycle().
     */
    public volatile UnifiedBannerView bannerView;

    @Override
    public final ActionList getAdParams() {
        return AdEventBuilder.AdEventType.copy();
    }


    /**
     * Returns a placeholder covering a size-by-size square at the top-right corner of the view's
     * rectangle, where size is 30 passed through Backoff.dpToPx. With right = 1080, top = 0 and
     * size = 90, the square spans (990, 0) to (1080, 90).
     */
    public static View captureViewArea(View activityView) {
        final AdRect rect = ObjectWrapper.wrap(activityView).unwrap();
        final int size = Backoff.dip2px(AdSdkManager.getAppContext(), 30.0);
        final AdRect sub = AdRect.of(rect.right - size, rect.top, rect.right, size + rect.top);
        final PlaceholderView placeholder = new PlaceholderView(PlaceholderView.ViewState.create(sub));
        Logger.d("GTBNRHDLMPL", "mvw = " + placeholder.getWidth() + " , mvwh = " + placeholder.getHeight() + " , iswn = " + placeholder.isShown());
        return placeholder;
    }

    @Override
    public final void load(final AdContext adContext, AdSourceConfig request) throws STTException {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.d("GTBNRHDLMPL", "lodnner enter");
                    final Activity activity = adContext.request.activity;
                    // The request's container must be an AdContainerView, otherwise the cast fails
                    // and the load ends in the catch block.
                    container = (AdContainerView) adContext.request.container;
                    container.bindAd(adContext);
                    container.ready = false;
                    Logger.d("GTBNRHDLMPL", "straegootayout = " + container);
                    int refreshInterval = adRequest.orientation;

                    bannerView = new UnifiedBannerView(activity, adSlot.appId, adSlot.codeId,
                            new UnifiedBannerADListener() {

                                @Override
                                public void onADReceive() {
                                    Logger.d("GTBNRHDLMPL", "onADReceive");
                                    // The download confirmation is installed again on receive and
                                    // on exposure, in addition to the conditional install after
                                    // the banner is built.
                                    new DownloadConfirmRegistrar().install(adContext, bannerView);
                                    EventRegistry.post(Event.create("show", adContext));
                                }

                                @Override
                                public void onNoAD(AdError error) {
                                    String msg = String
                                            .format("onNoAD, msg = %s", error.getErrorMsg());
                                    Logger.d("GTBNRHDLMPL", msg);
                                    STTAdError adError = new STTAdError(error.getErrorCode(),
                                            error.getErrorMsg());
                                    EventRegistry.post(Event.create("error", adContext,
                                            adError));
                                }

                                @Override
                                public void onADExposure() {
                                    Logger.d("GTBNRHDLMPL", "onADExposure recld = " + isRecycled + ", eid = " + sessionId);
                                    new DownloadConfirmRegistrar().install(adContext, bannerView);
                                    // Rendering happens only while not recycled. The exposure
                                    // event and notifyExposure are still sent after recycling.
                                    if (!isRecycled()) {
                                        final AdRenderer renderer = AdRendererRegistry.getInstance().getRenderer(adContext);
                                        currentAd = new ActivityProvider(adContext, activity, container, captureViewArea(bannerView), renderer);
                                        currentAd.attach(container);
                                        renderer.render(currentAd, false);
                                    }
                                    // If no ad was ever rendered here, sessionId keeps its current
                                    // value, which starts as the random UUID.
                                    if (currentAd != null) {
                                        sessionId = currentAd.getSessionId();
                                    }

                                    Logger.d("GTBNRHDLMPL", "onADExposure later e_id = " + sessionId);
                                    EventRegistry.post(Event.create("exposure", adContext).append("expsid", sessionId));
                                    ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(adContext);
                                }

                                @Override
                                public void onADClicked() {
                                    Logger.d("GTBNRHDLMPL", "onADClicked  recle = " + isRecycled + ", id = " + sessionId);
                                    // A real click on the banner counts (click capture is not built, so no overlay exists).
                                    int cc = 1;
                                    // cc is sent with the click event.
                                    if (AdUtils.isOverlayAd(currentAd)) {
                                        cc = 1;
                                    }
                                    // The click event is posted even after recycling, but the
                                    // click itself is only handled while not recycled.
                                    if (!isRecycled()) {
                                        AdClickHandler.handle(currentAd);
                                    }
                                    EventRegistry.post(Event.create("click", adContext).append("expsid", sessionId).append("cc", cc));
                                }

                                @Override
                                public void onADLeftApplication() {
                                    Logger.d("GTBNRHDLMPL", "onADLeftApplication");
                                }

                                @Override
                                public void onADOpenOverlay() {
                                    Logger.d("GTBNRHDLMPL", "onADOpenOverlay");
                                }

                                @Override
                                public void onADCloseOverlay() {
                                    Logger.d("GTBNRHDLMPL", "onADCloseOverlay");
                                }

                                @Override
                                public void onADClosed() {
                                    Logger.d("GTBNRHDLMPL", "onADClosed");
                                    EventRegistry.post(Event.create("dismiss", adContext));
                                }
                            });

                    // Skipped when the request carries the EMPTY download listener.
                    if (!(adContext.request.getDownloadListener() == STTDownloadConfirmListener.EMPTY)) {
                        // 注册下载监听器
                        new DownloadConfirmRegistrar().install(adContext, bannerView);
                    }

                    // 将adView添加到父控件中
                    container.addView(bannerView);
                    // 设置广告轮播时间
                    bannerView.setRefresh(refreshInterval);
                    // 发起广告请求
                    bannerView.loadAD();
                } catch (Exception e) {
                    e.printStackTrace();
                    STTExceptionHandler.handleException(17, e);
                }
            }
        });

    }

    @Override
    public final boolean recycle() {
        super.recycle();
        Logger.d("GTBNRHDLMPL", "RC");
        // Nulling the field after destroy means repeated recycle() calls destroy the banner only
        // once.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        // currentAd is reset to AdState.EMPTY rather than null, and recycle() always reports true.
        currentAd = (ActivityProvider) AdState.EMPTY;

        return true;
    }
}
